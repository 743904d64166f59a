// Stand-in for the Uber rides SDK's app types (not served by a registry here; see LoginManager).
package com.uber.sdk.android.core

enum class SupportedAppType { UBER }
