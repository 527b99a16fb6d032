/*
 * Synchronises problem types with the server. It sends a DownloadProblemRequest, logs the raw
 * reply, and parses it into a DownloadProblemResponse. When the result is 0, each record is
 * applied one by one: status 1 inserts it and status 0 deletes the row with that PROBLEM_ID. A
 * non-zero result or any exception is reported as an error with the table name. The private
 * parsers and ProblemTypeDto cover a bare JSON array of type id and name pairs and the errorCode,
 * errorMsg, results and status envelope.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.ProblemTypeManager;
import com.pelvaro.netpda.entity.ProblemTypeEntity;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.server.download.request.DownloadProblemRequest;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.response.DownloadProblemResponse;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProblemTypeThread extends DownloadThread {

    public DownloadProblemTypeThread(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void run() {
        super.run();

        String result = "";
        try {
            DownloadRequest request = new DownloadProblemRequest(context);
            result = downServer.excuteRequest(request);
            // The raw reply is logged on every run, in addition to the log in the catch block.
            ExceptionLog.writeLog("DownloadProblemTypeThread server result:", result);
            if (!result.equals("")) {
                DownloadProblemResponse<ProblemTypeEntity> emp = (DownloadProblemResponse<ProblemTypeEntity>) fromJson(result, new TypeToken<DownloadProblemResponse<ProblemTypeEntity>>() {
                }.getType());
                if (emp.getResult() == 0) {
                    List<ProblemTypeEntity> listData = emp.getPdaProblem();
                    // Records are applied in list order, so a later record for the same id wins:
                    // [id 5 status 1, id 5 status 0] leaves no row for id 5.
                    for (ProblemTypeEntity each : listData) {
                        // Any status other than 0 or 1 leaves the table unchanged for that record.
                        if (each.getRD_STATUS() == 1) {
                            // Each insert and delete is a separate call, so an exception partway
                            // through keeps the earlier changes and reports an error instead of
                            // finish.
                            ProblemTypeManager.getInstance(context).insert(each);
                        } else if (each.getRD_STATUS() == 0) {
                            ProblemTypeManager.getInstance(context).deleteByProblemId(each.getPROBLEM_ID());
                        }
                    }
                    sendFinishMsg(context.getString(R.string.problem_table));
                } else {
                    sendErrorMsg(context.getString(R.string.problem_table) + ":" + emp.getResult());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendErrorMsg(context.getString(R.string.problem_table));
            ExceptionLog.writeLog("DownloadProblemTypeThread server result:", result);
        }
    }

    /**
     * The TypeToken subclass keeps the List<ProblemTypeDto> element type at runtime for JsonUtil.
     */
    private List<ProblemTypeDto> parseData(String result) throws IOException {
        List<ProblemTypeDto> list = (List<ProblemTypeDto>) JsonUtil.fromJson(result,
                new TypeToken<List<ProblemTypeDto>>() {
                }.getType());
        return list;
    }

    /**
     * Gson fills fields by name, so the JSON keys must be proTypeId and proTypeName.
     */
    class ProblemTypeDto {
        private int proTypeId;    //问题件类型ID
        private String proTypeName;    //问题件类型名称等

        public int getProTypeId() {
            return proTypeId;
        }

        public void setProTypeId(int proTypeId) {
            this.proTypeId = proTypeId;
        }

        public String getProTypeName() {
            return proTypeName;
        }

        public void setProTypeName(String proTypeName) {
            this.proTypeName = proTypeName;
        }
    }

    /**
     * Each envelope field is read with getString, which throws JSONException when a key is absent.
     */
    private MessageResultDto parseMessageResultDto(String result) throws JSONException {
        JSONObject obj = new JSONObject(result);
        MessageResultDto dto = new MessageResultDto();
        dto.setErrorCode(obj.getString("errorCode"));
        dto.setErrorMsg(obj.getString("errorMsg"));
        dto.setResults(obj.getString("results"));
        dto.setStatus(obj.getString("status"));
        return dto;
    }
}
