package camera

/** A result handed to a [ResultSink]. */
class ResultData
