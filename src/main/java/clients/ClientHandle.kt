package clients

/** A connected client that requests are made for. */
interface ClientHandle
