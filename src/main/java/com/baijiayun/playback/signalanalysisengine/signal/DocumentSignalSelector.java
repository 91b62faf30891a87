/*
 * Sorts document and page messages into per-type PageSignal lists as doSelector receives them,
 * appending in call order. doc_all_res and page_add each also add a derived page_change, and a wb
 * message builds a whiteboard doc_add and a page_change to doc "0" page 0 from the templates.
 * getDocSignals gathers the document-defining signals, while findPageChange and slice each pick
 * one page_change through SignalListUtil.indexAtTime.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DocumentSignalSelector extends BaseSignalSelector {
    /**
     * Filled by the wb branch: the height and width placeholders take the first page's integer
     * sizes, and because String.replace swaps every occurrence, url and url_prefix both get that
     * page's URL.
     */
    private final String docAddTemplate = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc\": {\n" +
            "    \"ext\": \".jpg\",\n" +
            "    \"id\": \"0\",\n" +
            "    \"name\": \"whiteboard\",\n" +
            "    \"page_info\": {\n" +
            "      \"height\": {board_url_height},\n" +
            "      \"is_doc\": false,\n" +
            "      \"total_pages\": 0,\n" +
            "      \"url\": \"{real_board_url}\",\n" +
            "      \"url_prefix\": \"{real_board_url}\",\n" +
            "      \"width\": {board_url_width}\n" +
            "    }\n" +
            "  },\n" +
            "  \"message_type\": \"doc_add\",\n" +
            "  \"offset_timestamp\": -1\n" +
            "}";
    /**
     * Used verbatim for the whiteboard's page_change; it has no placeholders, and its
     * offset_timestamp -1 matches the time -1 that signal is given.
     */
    private final String defaultPageChangeTemplate = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc_id\": \"0\",\n" +
            "  \"message_type\": \"page_change\",\n" +
            "  \"offset_timestamp\": -1,\n" +
            "  \"page\": 0,\n" +
            "  \"user_id\": \"0\"\n" +
            "}";
    /**
     * Filled by the doc_all_res branch; doc_id lands inside quotes while page and offset_timestamp
     * are pasted as bare text, so their string forms must be numbers for the result to stay valid
     * JSON.
     */
    private final String pageChangeTemplate = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc_id\": \"{doc_id}\",\n" +
            "  \"message_type\": \"page_change\",\n" +
            "  \"offset_timestamp\": {offset_timestamp},\n" +
            "  \"page\": {page},\n" +
            "  \"user_id\": \"0\"\n" +
            "}";

    private final String pageDelTemplate = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc_id\": \"{doc_id}\",\n" +
            "  \"message_type\": \"page_del\",\n" +
            "  \"offset_timestamp\": {offset_timestamp},\n" +
            "  \"page_id\": {page_id}\n" +
            "}";

    // doc_add
    private List<PageSignal> docAddSignals;
    // doc_del
    private List<PageSignal> docDelSignals;
    // page_change
    private List<PageSignal> pageChangeSignals;
    // doc_all_res
    private List<PageSignal> docAllResSignals;
    // page_add
    private List<PageSignal> pageAddSignals;
    // page_del
    private List<PageSignal> pageDelSignals;
    private PageSignal whiteboardDocSignal;

    public DocumentSignalSelector() {
        docAddSignals = new ArrayList<>();
        docDelSignals = new ArrayList<>();
        pageChangeSignals = new ArrayList<>();
        docAllResSignals = new ArrayList<>();
        pageAddSignals = new ArrayList<>();
        pageDelSignals = new ArrayList<>();
    }

    /**
     * Builds a new list of doc_all_res, then doc_add, then page_add signals, each group in arrival
     * order; page_change signals are not included, and changing the returned list leaves the
     * selector's own lists alone.
     */
    public List<? extends Signal> getDocSignals() {
        List<Signal> signals = new ArrayList<>();
        signals.addAll(docAllResSignals);
        signals.addAll(docAddSignals);
        signals.addAll(pageAddSignals);
        return signals;
    }

    @Override
    public void clear() {
        docAddSignals.clear();
        docDelSignals.clear();
        pageChangeSignals.clear();
        docAllResSignals.clear();
        pageAddSignals.clear();
        pageDelSignals.clear();
    }

    /**
     * Returns true when the message was stored, and false for doc_del, for a doc_add without doc
     * and for protocols not listed. Fields read through get are expected to be present: Gson's get
     * gives null for a missing member, so the chained call then throws.
     */
    @Override
    public boolean doSelector(String protocol, int time, JsonObject dataJson) {
        if ("doc_add".equals(protocol)) {
            if (!dataJson.has("doc")) {
                return false;
            }
            PageSignal docAddSignal = new PageSignal(dataJson.toString(), time, protocol);
            docAddSignal.setDocId(dataJson.get("doc").getAsJsonObject().get("id").getAsString());
            docAddSignals.add(docAddSignal);
            return true;
        } else if ("doc_del".equals(protocol)) {
            return false;
        } else if ("page_change".equals(protocol)) {
            PageSignal pageChangeSignal = new PageSignal(dataJson.toString(), time, protocol);
            if (dataJson.has("offset_timestamp_ms")) {
                // The millisecond offset, when the payload carries it, is kept as the signal's
                // override time next to the time argument.
                pageChangeSignal.setOverrideTime(dataJson.get("offset_timestamp_ms").getAsInt());
            }
            pageChangeSignal.setDocId(dataJson.get("doc_id").getAsString());
            pageChangeSignal.setPage(dataJson.get("page").getAsInt());
            // page_id is optional; without it pageId keeps its default of 0.
            if (dataJson.has("page_id"))
            pageChangeSignal.setPageId(dataJson.get("page_id").getAsInt());
            pageChangeSignals.add(pageChangeSignal);

            return true;
        } else if ("wb".equals(protocol)) {
            // Both signals built here get time -1 and the templates' offset_timestamp -1, whatever
            // time was passed in.
            JsonObject doc = dataJson.get("doc").getAsJsonObject();
            JsonArray pageList = doc.get("page_list").getAsJsonArray();
            // page_list must hold at least one page, since only the first is read and get(0) on an
            // empty JsonArray throws.
            JsonObject page0 = pageList.get(0).getAsJsonObject();
            int boardUrlWidth = page0.get("width").getAsInt();
            int boardUrlHeight = page0.get("height").getAsInt();
            String realBoardUrl = page0.get("url").getAsString();
            String docId = "0";
            int page = 0;
            {
                // Example: width 1280, height 720 and url "u" yield "height": 720, "width": 1280
                // and "u" in both url fields; docId "0" and page 0 are set on the signal directly.
                PageSignal docAddSignal = new PageSignal(docAddTemplate.replace("{board_url_height}", String.valueOf(boardUrlHeight)).replace("{board_url_width}", String.valueOf(boardUrlWidth)).replace("{real_board_url}", realBoardUrl), -1, "doc_add");
                docAddSignal.setDocId(docId);
                docAddSignal.setPage(page);

                whiteboardDocSignal = docAddSignal;
                docAddSignals.add(docAddSignal);
            }

            {
                PageSignal pageChangeSignal = new PageSignal(defaultPageChangeTemplate, -1, "page_change");
                pageChangeSignal.setDocId(docId);
                pageChangeSignal.setPage(page);

                pageChangeSignals.add(pageChangeSignal);
            }

            return true;
        } else if ("doc_all_res".equals(protocol)) {
            PageSignal docAllResSignal = new PageSignal(dataJson.toString(), time, protocol);
            docAllResSignal.setDocId(dataJson.get("doc_id").getAsString());
            docAllResSignals.add(docAllResSignal);

            // 额外补充一个 page_change
            String realPageChangeString = String.valueOf(pageChangeTemplate)
                    .replace("{doc_id}", String.valueOf(dataJson.get("doc_id").getAsString()))
                    .replace("{page}", dataJson.get("page").getAsString())
                    .replace("{offset_timestamp}", dataJson.get("offset_timestamp").getAsString());
            // Example: doc_id "d", page 3 and offset_timestamp 120 give JSON with those values and
            // a signal with time 120, doc "d" and page 3; offset_timestamp must read as an int or
            // getAsInt throws.
            PageSignal pageChangeSignal = new PageSignal(realPageChangeString, dataJson.get("offset_timestamp").getAsInt(), "page_change");
            pageChangeSignal.setDocId(dataJson.get("doc_id").getAsString());
            pageChangeSignal.setPage(dataJson.get("page").getAsInt());
            if (dataJson.has("offset_timestamp_ms")) {
                pageChangeSignal.setOverrideTime(dataJson.get("offset_timestamp_ms").getAsInt());
            }
            pageChangeSignals.add(pageChangeSignal);
            return true;
        } else if ("page_add".equals(protocol)) {
            PageSignal pageAddSignal = new PageSignal(dataJson.toString(), time, protocol);
            pageAddSignal.setDocId(dataJson.get("doc_id").getAsString());
            pageAddSignals.add(pageAddSignal);

            // This is stored as a page_change of the added page: its JSON text is the page_add's
            // with message_type page_change, and page is set from page_id, which whiteboard pages
            // are located by.
            JsonObject pageChangeJson = dataJson.deepCopy();
            // The edits go to the deep copy, so the caller's dataJson, already captured as text
            // for the page_add, stays as it was.
            pageChangeJson.addProperty("message_type", "page_change");
            pageChangeJson.add("page", dataJson.get("page_id"));
            // As in doc_all_res, this page_change is timed at the payload's offset_timestamp
            // rather than the time argument.
            PageSignal pageChangeSignal = new PageSignal(pageChangeJson.toString(), dataJson.get("offset_timestamp").getAsInt(), "page_change");
            pageChangeSignal.setDocId(dataJson.get("doc_id").getAsString());
            pageChangeSignal.setPage(dataJson.get("page_id").getAsInt());
            pageChangeSignal.setPageId(dataJson.get("page_id").getAsInt());
            if (dataJson.has("offset_timestamp_ms")) {
                pageChangeSignal.setOverrideTime(dataJson.get("offset_timestamp_ms").getAsInt());
            }
            pageChangeSignals.add(pageChangeSignal);
            return true;
        } else if ("page_del".equals(protocol)) {
            // page_del is reported as handled although nothing is stored for it.
            return true;
        }

        return false;
    }

    /**
     * Returns the page_change at the index indexAtTime gives for time, or null when that index is
     * not below the list size.
     */
    public Signal findPageChange(int time) {
        int index = SignalListUtil.indexAtTime(pageChangeSignals, time);
        if (pageChangeSignals.size() > index) {
            return pageChangeSignals.get(index);
        }
        return null;
    }

    /**
     * startTime is ignored: the result is a new list holding at most the single page_change that
     * findPageChange(endTime) would return, so a slice reports one page rather than every change
     * in the range.
     */
    @Override
    public List<? extends Signal> slice(int startTime, int endTime) {
        int toIndex = SignalListUtil.indexAtTime(pageChangeSignals, endTime);
        List<PageSignal> pageSignals = new LinkedList<>();

        if (pageChangeSignals.size() > toIndex)
            pageSignals.add(pageChangeSignals.get(toIndex));
        return pageSignals;
    }
}
