// Stand-in for the Uber rides SDK's token types (not served by a registry here; see LoginManager,
// whose stand-in login never gives a token).
package com.uber.sdk.core.auth

class AccessToken

interface AccessTokenStorage

enum class Scope { PROFILE }
