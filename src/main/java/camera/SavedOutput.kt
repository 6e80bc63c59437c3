package camera

/** The outcome of a picture saved to storage. */
class SavedOutput
