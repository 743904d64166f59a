package africa.remis.app.store

/**
 * Where the splash screen goes once a dynamic link has been read.
 */
enum class Deep_Links {
    SplashScreen,
    Register
}
