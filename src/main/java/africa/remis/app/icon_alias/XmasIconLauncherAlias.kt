/*
 * An empty class whose only role in IconWorker is to name the Christmas launcher component for
 * ComponentName.
 */
package africa.remis.app.icon_alias

class XmasIconLauncherAlias {
}
