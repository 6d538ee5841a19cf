/*
 * A TextView that reveals a string one character per tick. setPrintText only stores the text, the
 * delay and the cursor; startPrint begins the run. The cursor shows alone first, then printNext
 * adds one character every interval milliseconds with the cursor after it, and at the end sets the
 * bare text. Call setPrintText before startPrint; otherwise the default empty text prints nothing.
 */
package com.example.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Types its text out one character at a time, with the cursor behind the last one, then shows the
 * whole text.
 */
public class PrinterTextView extends TextView {
    private String text = "";
    private int interval;
    private String cursor = "";
    private int printed;

    private final Runnable printNext = new Runnable() {
        @Override
        public void run() {
            // For "abc" with cursor "|", the view shows "|", then "a|", "ab|", "abc|", and finally
            // "abc".
            if (printed < text.length()) {
                printed++;
                setText(text.substring(0, printed) + cursor);
                postDelayed(this, interval);
            } else {
                setText(text);
            }
        }
    };

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrintText(String text, int interval, String cursor) {
        this.text = text;
        this.interval = interval;
        this.cursor = cursor;
    }

    public void startPrint() {
        // Removing any pending tick first keeps a restart from running two chains at once, which
        // would type at double speed.
        removeCallbacks(printNext);
        printed = 0;
        setText(cursor);
        postDelayed(printNext, interval);
    }
}
