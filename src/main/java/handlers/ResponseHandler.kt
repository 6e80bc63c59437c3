package handlers

/** Receives the responses to a client's requests. */
interface ResponseHandler
