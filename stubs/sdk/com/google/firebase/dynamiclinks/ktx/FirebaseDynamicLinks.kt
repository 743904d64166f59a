// Stand-in for Firebase Dynamic Links with its Kotlin extensions. The registry serves no
// firebase-dynamic-links-ktx; the served firebase-dynamic-links 18.0.0 has no Firebase.dynamicLinks
// and resolves a link through Google Play services, which is not here, so its task only fails.
// This one reads the link that opened the activity from the intent's own data: a launch with a
// link URI gives that link, a plain launch gives none.
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks

object FirebaseDynamicLinks {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent.data?.let { PendingDynamicLinkData(it) })
}

class PendingDynamicLinkData(val link: Uri?)
