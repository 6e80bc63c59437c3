package futures

/** Held as a future's value once the future is cancelled. */
class Cancellation
