package com.pelvaro.netpda.server.upload;

/**
 * @ClassName UploadObserver
 * @Description: 上传监听器
 */
public interface UploadObserver {
	
	// 错误信息处理
	void onError(String message);

    // 客户端上传进度信息
    void onSendCountChanged(int all,int current);

    // 上传状态处理
    void onUploadStatusChanged(boolean isUploading);

	// 通知消息
    void onMessage(String special, String message);
}
