package com.calnelio.tsm.common.data;

import com.calnelio.tsm.common.data.structure.TLV;
import com.calnelio.tsm.common.utils.CommonUtils;
import com.calnelio.tsm.common.utils.HexaUtils;

public class TLVParser {
    /**
     * Walks the data from initalPosition and returns, for each entry of paths, the uppercase hex
     * value of the element whose tag path equals it, such as "/6F/84". Entries with no match stay
     * null. Returns null when tlv or paths is null, when paths is empty, or when nothing matched.
     */
    public static String[] getValues(TLV tlv, int initalPosition, String[] paths) {
        final byte[] EMPTY = null;
        // Nesting limit of the walk: depth stops at slot 49, and deeper tags overwrite that slot.
        int END_STACK = 50;
        byte[] bufferBytes = EMPTY;
        // this array will build, as it is browsed, the tree to the actual moment
        String[] myPaths = new String[END_STACK];
        // end positions of the sections of the tree browsed to the actual moment
        int[] myEndPaths = new int[END_STACK];
        int idxPath = 0;
        // Index of the deepest open level; the next tag read is stored in this slot.
        int idxLastEnded = 0;
        boolean endOfTag;
        // this variable counts how many values have been found
        int foundTag = 0;
        int foundTagIndex;
        int tag;
        int valueLength;
        int idxChosenPath;
        String[] foundValues;

        if ((tlv != null) && (paths != null)) {
            try {
                if (paths.length > 0) {
                    foundValues = new String[paths.length];
                    // we start parsing the TLV data, from the initial position and sequentially
                    tlv.setPosition(initalPosition);
                    // A start at or past the end reads tag -1, so the loop never runs and null is
                    // returned.
                    tag = tlv.readTag();

                    // we store the paths
                    myPaths[idxPath] = "/" + HexaUtils.integerToHexaStr(tag);

                    // The value starts at getPosition() and its end is inclusive: a tag at 0 with
                    // length 0x10 read at 1 gives a section ending at byte 17.
                    valueLength = tlv.readLength();
                    // we store the end of the section
                    myEndPaths[idxPath] = tlv.getPosition() + valueLength - 1;

                    // process ends until the TLV data is finished or the count by Path is completed
                    endOfTag = false;
                    // A length of -1 (unreadable) or one running past the data stops the walk;
                    // values already found are still returned.
                    if ((valueLength < 0)
                            || (valueLength > tlv.getSize() - tlv.getPosition())) {
                        endOfTag = true;
                    }
                    // Stops at the end of data or on an unreadable tag, a bad length, or once
                    // every path has a value. If paths holds the same entry twice, only one copy
                    // can fill, so the walk then runs to the end.
                    while ((tag != -1) && !endOfTag && (foundTag != paths.length)) {
                        // The current path joins the tags of all open levels. -2 means no
                        // requested path starts with it; -1 means it only leads to one, so the
                        // walk descends.
                        idxChosenPath = findPathIndex(paths, joinFirstTags(myPaths, idxLastEnded + 1));
                        if (idxChosenPath == -2) {
                            // Unwanted element: skip its whole value, then return to the
                            // shallowest level whose section has ended, so the next tag is stored
                            // as its sibling.
                            tlv.skip(valueLength);
                            idxLastEnded =
                                    findFirstEndBefore(myEndPaths, tlv.getPosition());
                        } else if (idxChosenPath >= 0) {
                            // A repeated match overwrites the value but is counted once.
                            if (foundValues[idxChosenPath] == null) {
                                foundTag++;
                            }
                            foundTagIndex = idxChosenPath;
                            // The whole value is taken, even if constructed, so its children are
                            // not walked.
                            bufferBytes = tlv.getBytes(valueLength);
                            foundValues[foundTagIndex] =
                                    // means add to foundValue
                                    HexaUtils.byteArrayToHexaStr(bufferBytes, "");
                            idxLastEnded =
                                    findFirstEndBefore(myEndPaths, tlv.getPosition());
                        } else {
                            // Descend only while the current section still has bytes; the next tag
                            // then goes one level deeper.
                            if ((idxLastEnded < END_STACK - 1)
                                    && (tlv.getPosition() <= myEndPaths[idxLastEnded])) {
                                idxLastEnded++;
                            }
                        }
                        // We get the next tag
                        tag = (tlv.readTag());
                        myPaths[idxLastEnded] = "/" + HexaUtils.integerToHexaStr(tag);
                        valueLength = tlv.readLength();
                        // We get the end of the section
                        myEndPaths[idxLastEnded] = tlv.getPosition() + valueLength - 1;
                        if ((valueLength < 0)
                                || (valueLength > tlv.getSize() - tlv.getPosition())) {
                            endOfTag = true;
                        }
                    }
                    if (foundTag == 0) {
                        // if the driver didn't find any tag, the buffer is reset
                        foundValues = null;
                    }
                    return foundValues;
                }
            } finally {
                // Zeroes the bytes of the last extracted value; its hex string has already been
                // stored.
                CommonUtils.clearData(bufferBytes);
            }
        }

        CommonUtils.clearData(bufferBytes);
        return null;
    }

    /**
     * Return the index of the path in tagPath
     *
     * @param tagPath path where to find the path
     * @param path    to find in tagPath
     * @return the index if found,
     *         -1 if found but is a substring of another
     *         -2 if not found
     * @brief Find a value in a String Array
     */
    private static int findPathIndex(String[] tagPath, String path) {
        int result = -2;
        int extract;
        // The first entry that equals path or starts with it ends the search. An earlier longer
        // entry therefore gives -1 even when a later entry equals path.
        for (int i = 0; result == -2 && i < tagPath.length; i++) {
            if (tagPath[i] != null) {
                // First case one substring of another
                extract = tagPath[i].indexOf(path);
                // Containment plus equal length means equality; containment not at index 0 is
                // ignored.
                if (extract != -1) {
                    // The tag have the same size
                    if (tagPath[i].length() == path.length()) {
                        result = i;
                    } // the tag is a substring
                    else if (extract == 0) {
                        result = -1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Join the tags in the stack
     *
     * @param myPaths TLV stack
     * @param nbTag   number of Tag to merge
     * @return String - all concatenated path
     * @brief Join the tags in the stack
     */
    private static String joinFirstTags(String[] myPaths, int nbTag) {
        String result = "";
        int END_STACK = 50;
        if (nbTag <= END_STACK) {
            // Concatenates levels 0..nbTag-1, e.g. "/6F" and "/A5" give "/6F/A5".
            for (int i = 0; i < nbTag; i++) {
                result += myPaths[i];
            }
        }
        return result;
    }

    /**
     * This method found the first ended in the stack
     *
     * @param myEndPaths List of ending array
     * @param position   position of the end
     * @return The index of the first index found
     * @brief Find the first end before the position
     */
    private static int findFirstEndBefore(int[] myEndPaths, int position) {
        int END_STACK = 50;
        int result = 0;
        boolean found = false;
        // Ends are inclusive, so end < position means that section is closed. Unused slots hold 0
        // or stale ends and count as closed; 0 is returned if none is.
        for (int i = 0; i < END_STACK && !found; i++) {
            if (myEndPaths[i] < position) {
                found = true;
                result = i;
            }
        }
        return result;
    }

    /**
     * Same walk as getValues, but returns raw value bytes. They are not cleared here, so the
     * caller owns them.
     */
    public static byte[][] getValuesOfByteArray(TLV tlv, int initalPosition, String[] paths) {
        byte[][] result = null;
        String[] myPaths;
        int END_STACK = 50;
        myPaths = new String[END_STACK];
        int[] myEndPaths;
        myEndPaths = new int[END_STACK];
        int idxPath = 0, idxLastEnded = 0;
        boolean endOfTag;
        // this variable counts how many values have been founds
        int foundTag = 0, TagIndex, tag, valueLength, idxChosenPath;
        byte[][] foundValues;

        if ((tlv != null) && (paths != null)) {
            if (paths.length > 0) {
                foundValues = new byte[paths.length][];
                // process ends until the TVL data is finished or the count by Path is completed
                tlv.setPosition(initalPosition);
                // get the tag
                tag = tlv.readTag();
                // store the path
                myPaths[idxPath] = "/" + HexaUtils.integerToHexaStr(tag);
                // read tag length
                valueLength = tlv.readLength();
                // store the end of the section
                myEndPaths[idxPath] = tlv.getPosition() + valueLength - 1;
                // check buffer size
                endOfTag = false;
                if ((valueLength < 0)
                        || (valueLength > tlv.getSize() - tlv.getPosition())) {
                    endOfTag = true;
                }
                while ((tag != -1) && !endOfTag && (foundTag != paths.length)) {
                    idxChosenPath = findPathIndex(paths, joinFirstTags(myPaths, idxLastEnded + 1));
                    // if current tag is (-2) not found in paths, jump over it to next tag, else process the tag
                    if (idxChosenPath == -2) {
                        tlv.skip(valueLength);
                        idxLastEnded =
                                findFirstEndBefore(myEndPaths, tlv.getPosition());
                    } else if (idxChosenPath >= 0) {
                        if (foundValues[idxChosenPath] == null) {
                            foundTag++;
                        }
                        TagIndex = idxChosenPath;
                        foundValues[TagIndex] =
                                // get value of current tag
                                tlv.getBytes(valueLength);
                        idxLastEnded =
                                findFirstEndBefore(myEndPaths, tlv.getPosition());
                    } else {
                        if ((idxLastEnded < END_STACK - 1)
                                && (tlv.getPosition() <= myEndPaths[idxLastEnded])) {
                            idxLastEnded++;
                        }
                    }
                    // get the next tag and check buffer size
                    tag = tlv.readTag();
                    myPaths[idxLastEnded] = "/" + HexaUtils.integerToHexaStr(tag);
                    valueLength = tlv.readLength();
                    myEndPaths[idxLastEnded] = tlv.getPosition() + valueLength - 1;
                    if ((valueLength < 0)
                            || (valueLength > tlv.getSize() - tlv.getPosition())) {
                        endOfTag = true;
                    }
                }
                if (foundTag == 0) {
                    // during search, no relevant tag was found, don't care about current foundValues data result
                    foundValues = null;
                }
                return foundValues;
            }
        }
        result = null;
        return result;
    }
}
