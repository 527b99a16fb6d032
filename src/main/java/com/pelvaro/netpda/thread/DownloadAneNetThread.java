/*
 * Fetches province data from a web service on a background thread and reports the outcome through
 * the messages of DownloadThread. The constructor builds one WebService from the stored server
 * address and port. run builds a request, executes it, reads the JSON envelope into a
 * MessageResultDto, and on success parses the results and sends a finish message with the raw
 * results string. Any exception ends in an error message, and super.run() follows either way.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;
import com.pelvaro.webservice.net.response.Province;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAneNetThread extends DownloadThread {

    /**
     * Created once in the constructor, so address or port changes made later in AneFilePreference
     * do not reach this instance.
     */
    protected WebService service;
    Context context;

    public DownloadAneNetThread(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        String address = AneFilePreference.getInstance(context).getServerAddress();
        // The port comes from the upload-server setting, not a separate query port.
        int mainPort = AneFilePreference.getInstance(context).getUploadServerPort();
        service = new WebService(address, mainPort);
    }

    @Override
    public void run() {

        String result;

        try {

            ParamDto dto = getParamDto("2", "30001");

            if (dto == null) {
                sendErrorMsg("ParamDto参数有误");
            }

            result = service.excuteRequest(dto);

            MessageResultDto resultDto = parseMessageResultDto(result);

            if (resultDto == null) {
                LogUtil.printOut("连接webservice异常 :" + dto);

                sendErrorMsg("连接webservice异常");
            }
            // isSuccess decides between the finish message and the error message, both carrying
            // the server's response.
            if (resultDto.isSuccess()) {
                parseProvinceData(resultDto.getResults());
                sendFinishMsg(resultDto.getResults(), "省份");
            } else {
                LogUtil.printOut("连接webservice失败" + resultDto);

                sendErrorMsg("连接webservice失败");
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from parseMessageResultDto, is logged and
            // its message sent as the error.
            LogUtil.printOutt(e);
            sendErrorMsg(e.getMessage());
        }

        // Runs after both the success and failure paths, because the try block catches every
        // Exception.
        super.run();
    }


    /**
     * The TypeToken keeps the generic ArrayList<Province> type for deserialization; the cast to
     * List is unchecked.
     */
    protected List<Province> parseProvinceData(String result) throws IOException {
        return (List<Province>) JsonUtil.fromJson(result, new TypeToken<ArrayList<Province>>() {
        }.getType());
    }

    protected ParamDto getParamDto(String type, String id) {
        // Values are concatenated into the body without escaping; for example, type "2" and id
        // "30001" give {"type":"2","id":"30001"}.
        ParamDto dto = new ParamDto("addressIdquery", "{\"type\":\"" + type + "\",\"id\":\"" + id + "\"}");
        return dto;
    }


    private MessageResultDto parseMessageResultDto(
            String result) throws JSONException {

        // getString throws JSONException when any of the four keys is absent.
        JSONObject obj = new JSONObject(result);
        MessageResultDto dto = new MessageResultDto();
        dto.setErrorCode(obj.getString("errorCode"));
        dto.setErrorMsg(obj.getString("errorMsg"));
        dto.setResults(obj.getString("results"));
        dto.setStatus(obj.getString("status"));
        return dto;
    }
}
