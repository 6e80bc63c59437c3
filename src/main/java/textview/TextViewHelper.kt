package textview

import android.widget.TextView

/** Works on behalf of one text view. */
class TextViewHelper(@JvmField val view: TextView)
