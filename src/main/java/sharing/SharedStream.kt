package sharing

/** The use case that shares one camera stream among several use cases. */
class SharedStream
