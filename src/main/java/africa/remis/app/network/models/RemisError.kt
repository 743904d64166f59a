package africa.remis.app.network.models

/**
 * The backend's error body, {"status": …, "message": …}; also the confirmEmail answer.
 */
class RemisError(var status: String, var message: String)
