/*
 * Supplies optional SQL WHERE fragments together with their bound arguments. Selection pairs one
 * fragment with its argument array and compares by value, including the contents of the array.
 */
package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public interface RecordFilter {
    @Nullable
    List<Selection> getFilterSelections();

    public static class Selection {
        @NonNull
        private final String selection;
        @Nullable
        private final String[] selectionArgs;

        public Selection(@NonNull String selection, @Nullable String[] selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }

        @NonNull
        String getSelection() {
            return this.selection;
        }

        @Nullable
        String[] getSelectionArgs() {
            return this.selectionArgs;
        }

        @Override
        public String toString() {
            return "Selection{selection='" + this.selection + "', selectionArgs=" + Arrays.toString(this.selectionArgs) + "}";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Selection selection1 = (Selection) o;
            // Arrays.equals compares the arguments element by element and treats two null arrays
            // as equal.
            return this.selection.equals(selection1.selection) && Arrays.equals(this.selectionArgs, selection1.selectionArgs);
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode returns 0 for a null array, so a selection without arguments hashes
            // to its string's hash times 31.
            int result = this.selection.hashCode();
            return (result * 31) + Arrays.hashCode(this.selectionArgs);
        }
    }
}
