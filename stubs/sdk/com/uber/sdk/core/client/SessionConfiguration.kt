// Stand-in for the Uber rides SDK's session settings (not served by a registry here; see
// LoginManager): it holds what the builder was given.
package com.uber.sdk.core.client

import com.uber.sdk.core.auth.Scope

class SessionConfiguration(
    val clientId: String?,
    val redirectUri: String?,
    val environment: Environment?,
    val scopes: Collection<Scope>,
) {
    enum class Environment { SANDBOX }

    class Builder {
        private var clientId: String? = null
        private var redirectUri: String? = null
        private var environment: Environment? = null
        private var scopes: Collection<Scope> = emptyList()

        fun setClientId(clientId: String) = apply { this.clientId = clientId }
        fun setRedirectUri(redirectUri: String) = apply { this.redirectUri = redirectUri }
        fun setEnvironment(environment: Environment) = apply { this.environment = environment }
        fun setScopes(scopes: Collection<Scope>) = apply { this.scopes = scopes }
        fun build() = SessionConfiguration(clientId, redirectUri, environment, scopes)
    }
}
