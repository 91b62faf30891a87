/*
 * Loads a JSON signal file into memory and answers time-range queries against it. open reads a
 * top-level array entry by entry and offers each object that has a message_type to the selectors
 * in array order. The first selector that accepts an entry keeps it, and every selector is
 * finalized at the end. The query methods require an open source and delegate to one selector, or,
 * for getSlice, to five. The source also records whether any entry carried a millisecond offset
 * field, which callers use to choose the time unit.
 */
package com.baijiayun.playback.signalanalysisengine.source;

import com.baijiayun.playback.signalanalysisengine.signal.DocumentSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.MediaPublishSelector;
import com.baijiayun.playback.signalanalysisengine.signal.MessageSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.NoticeSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.PlayMediaSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.PresenterSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.ShapeSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.signalanalysisengine.signal.SignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.UserSignalBuffer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileSignalSource {

    private UserSignalBuffer userSelector = new UserSignalBuffer();
    private DocumentSignalSelector docSelector = new DocumentSignalSelector();
    private ShapeSignalSelector shapeSelector = new ShapeSignalSelector();
    private NoticeSignalSelector announcementSelector = new NoticeSignalSelector();
    private PresenterSignalSelector chatSelector = new PresenterSignalSelector();
    private MediaPublishSelector pageSelector = new MediaPublishSelector();
    private PlayMediaSignalSelector countSelector = new PlayMediaSignalSelector();
    private MessageSignalSelector messageSelector = new MessageSignalSelector();

    /**
     * Order matters: an entry goes to the first selector whose doSelector returns true, and later
     * selectors never see it.
     */
    private SignalSelector[] selectors = new SignalSelector[]{
            userSelector,
            docSelector,
            shapeSelector,
            announcementSelector,
            chatSelector,
            pageSelector,
            countSelector,
            messageSelector,
    };

    /**
     * The selectors merged by getSlice, in this order.
     */
    private SignalSelector[] sliceSelectors = new SignalSelector[]{
            announcementSelector,
            chatSelector,
            pageSelector,
            countSelector,
            messageSelector,
    };

    /**
     * A single entry with offset_timestamp_ms anywhere in the file switches the whole file to
     * millisecond handling.
     */
    private boolean hasMsOffset = false;

    public boolean isMsOffset() {
        return hasMsOffset;
    }

    public FileSignalSource(File file) {
        this.file = file;
    }

    private File file;

    private boolean isOpen;

    public void open() throws IOException {
        // Opening an already open source throws IllegalStateException; close must be called first.
        if (isOpen()) {
            throw new IllegalStateException("已经打开了信令文件，需要再次打开请先关闭文件!");
        }
        JsonReader reader = new Gson().newJsonReader(new FileReader(file));
        reader.beginArray();

        while (reader.hasNext()) {
            parseEntry(reader);
        }

        reader.endArray();
        reader.close();

        for (SignalSelector selector : selectors) {
            selector.onSelectionEnd();
        }
        // Set only after every entry is parsed and every selector finalized, so an I/O error while
        // reading leaves the source closed.
        isOpen = true;
    }

    private void checkOpen() {
        if (!isOpen) {
            throw new IllegalStateException("信令文件还未打开");
        }
    }

    private void parseEntry(JsonReader reader) throws IOException {
        // Reads one whole array element, so entries that are skipped below still advance the
        // reader.
        JsonElement entry = TypeAdapters.JSON_ELEMENT.read(reader);
        if (!(entry instanceof JsonObject)) {
            return;
        }

        JsonObject jsonObject = (JsonObject) entry;
        if (!jsonObject.has("message_type")) {
            return;
        }
        String type = jsonObject.get("message_type").getAsString();
        int offset;
        // A "wb" entry is kept with offset -1 even without a timestamp. Any other type without
        // offset_timestamp is dropped, as are non-objects and objects without message_type.
        if (type.equals("wb")) {
            offset = -1;
        } else if (!jsonObject.has("offset_timestamp")) {
            return;
        } else {
            offset = jsonObject.get("offset_timestamp").getAsInt();
        }

        if (!hasMsOffset && jsonObject.has("offset_timestamp_ms")) {
            hasMsOffset = true;
        }


        for (int i = 0; i < selectors.length; i++) {
            if (selectors[i].doSelector(type, offset, jsonObject)) {
                return;
            }
        }
    }

    public void close() {
        // Clearing every selector drops all loaded signals; later queries throw until open
        // succeeds again.
        isOpen = false;
        for (int i = 0; i < selectors.length; i++) {
            selectors[i].clear();
        }
    }

    public void setClearOnly(boolean clearOnly) {
        messageSelector.setFilterByRole(clearOnly);
    }

    public List<? extends Signal> getAllUsers(int second) {
        checkOpen();
        // Copies the selector's result into a new list.
        return new LinkedList<>(userSelector.getUsersUntil(second));
    }

    public List<? extends Signal> getUserSlice(int start, int end) {
        checkOpen();
        return new LinkedList<>(userSelector.slice(start, end));
    }

    public List<? extends Signal> getShapes(String docID, int page, int beginTime, int endTime) {
        checkOpen();
        // getShapes uses sliceForPage; getDocShapes below uses sliceCurrentShapes on the same
        // selector.
        return new LinkedList<>(shapeSelector.sliceForPage(docID, page, beginTime, endTime));
    }

    public List<? extends Signal> getDocShapes(String docID, int page, int beginTime, int endTime) {
        checkOpen();
        return new LinkedList<>(shapeSelector.sliceCurrentShapes(docID, page, beginTime, endTime));
    }

    public List<? extends Signal> getSlice(int begin, int end) {
        checkOpen();
        List<Signal> slice = new LinkedList<>();
        for (int i = 0; i < sliceSelectors.length; i++) {
            List<? extends Signal> mSlice = sliceSelectors[i].slice(begin, end);
            // A selector returning null adds nothing to the merged list.
            if (mSlice != null) {
                slice.addAll(mSlice);
            }
        }
        return slice;
    }

    public List<? extends Signal> getDocSignals() {
        checkOpen();
        return new ArrayList<>(docSelector.getDocSignals());
    }

    public List<? extends Signal> getAnnouncements() {
        checkOpen();
        return announcementSelector.getLatestNoticeSignals();
    }

    public Signal getDoc(int offset) {
        checkOpen();
        return docSelector.findPageChange(offset);
    }

    public List<? extends Signal> getMessageSlice(int begin, int end) {
        checkOpen();
        return messageSelector.slice(begin, end);
    }

    public List<? extends Signal> getMessagePage(int offset) {
        checkOpen();
        // The page size is fixed at 50 messages.
        return messageSelector.sliceWithCount(offset, 50);
    }

    public boolean isOpen() {
        return isOpen;
    }
}
