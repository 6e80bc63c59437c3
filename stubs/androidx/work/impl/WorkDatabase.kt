// Stand-in for androidx.work's WorkDatabase: only the type this library stores.
package androidx.work.impl

/** The database that holds the work specs. */
open class WorkDatabase
