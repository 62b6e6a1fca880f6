/*
 * Builds one styled CharSequence by appending pieces to a single SpannableStringBuilder that a
 * TextStyle owns. Plain pieces stay unstyled, while colour pieces get the instance's fixed colour
 * and, when set, its size. Calls chain, and the instance can be cleared and reused.
 */
package nj.njah.ljy.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextStyleUtils {

    /**
     * Builds one text of plain parts and parts in the given colour (and size, in sp).
     */
    public static class TextStyle {

        private final int color;
        private final int size;
        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        public TextStyle(int color) {
            this(color, 0);
        }

        public TextStyle(int color, int size) {
            this.color = color;
            this.size = size;
        }

        public TextStyle clear() {
            builder.clear();
            builder.clearSpans();
            return this;
        }

        public TextStyle span(CharSequence text) {
            builder.append(text);
            return this;
        }

        public TextStyle spanColor(String text) {
            // The start offset is taken before appending, so the colour covers only this piece.
            // EXCLUSIVE_EXCLUSIVE keeps later appended text from inheriting it.
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextStyle spanColorAndSize(String text) {
            int start = builder.length();
            spanColor(text);
            // Size 0, the value the one-argument constructor sets, skips the size span. The true
            // flag makes the size density-independent rather than pixels.
            if (size > 0) {
                builder.setSpan(new AbsoluteSizeSpan(size, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public CharSequence getText() {
            // Returns a copy, so a later clear or append on this builder does not change text
            // already handed out.
            return new SpannableStringBuilder(builder);
        }
    }
}
