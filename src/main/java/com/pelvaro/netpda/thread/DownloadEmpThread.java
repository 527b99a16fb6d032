/*
 * Downloads the employee table. It sends a DownloadEmployeeRequest through the inherited
 * downServer, parses the reply into a DownloadEmpResponse, and on result 0 inserts the employee
 * list through EmployeeManager and reports finish with the table name. A non-zero result is
 * reported as an error with its code, and an exception reports an error and logs the raw reply.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.entity.EmpEntity;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.server.download.request.DownloadEmployeeRequest;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.response.DownloadEmpResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DownloadEmpThread extends DownloadThread {

    public DownloadEmpThread(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void run() {
        super.run();
        String result = "";
        try {
            DownloadRequest request = new DownloadEmployeeRequest(context);
            result = downServer.excuteRequest(request);
            // An empty reply sends no message at all, so the handler receives neither finish nor
            // error.
            if (!result.equals("")) {
                DownloadEmpResponse<EmpEntity> emp = (DownloadEmpResponse<EmpEntity>) fromJson(result, new TypeToken<DownloadEmpResponse<EmpEntity>>() {
                }.getType());
                // 0 means success; any other code is appended to the error text, so a code of 3
                // gives "<emp_table name>:3".
                if (emp.getResult() == 0) {
                    List<EmpEntity> empList = emp.getPdaemployee();
                    // The whole list is handed to insertList in one call before finish is
                    // reported.
                    EmployeeManager.getInstance(context).insertList(empList);

                    for (EmpEntity empEntity : empList) {
                        System.out.println("empEntity: " + empEntity.toString());
                    }

                    sendFinishMsg(context.getString(R.string.emp_table));
                } else {
                    sendErrorMsg(context.getString(R.string.emp_table) + ":" + emp.getResult());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendErrorMsg(context.getString(R.string.emp_table));
            // The raw reply is logged only on failure; it is still "" if the request itself threw.
            ExceptionLog.writeLog("DownloadEmpThread server result:", result);
        }
    }
}
