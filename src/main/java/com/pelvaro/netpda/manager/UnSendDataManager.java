/*
 * Keeps two process-wide counters, unsent data records and unsent photos, that never drop below
 * zero. Each counter is guarded by its own lock object. Every change goes through a clamping
 * setter or an update method that subtracts its argument, so adding is done by passing a negative
 * value.
 */
package com.pelvaro.netpda.manager;

public class UnSendDataManager {
	public static final int UPDATE_SEND_DATA = 103;
	public static final int UPDATE_SEND_PHOTO = 102;
	
	
	private static final String UNDEND_OBJ_SYNCH = "unsend_obj_synch";
	private static final String UNDEND_DATA_SYNCH = "unsend_data_synch";
	private static final String UNDEND_PHOTO_SYNCH = "unsend_photo_synch";
	
	public static final String SEND_COUNT = "send_count";
	
	private static UnSendDataManager unSentDataManager ;
	private int unSentData=0;
	private int unSentPhoto=0;
	
	public static UnSendDataManager getInstance(){
		synchronized (UnSendDataManager.UNDEND_OBJ_SYNCH) {
			if(unSentDataManager == null){
				unSentDataManager = new UnSendDataManager();
			}
			return unSentDataManager;
		}
	}
	
	public int getUnSendData(){
		synchronized (UnSendDataManager.UNDEND_DATA_SYNCH) {
			return unSentData;
		}
	}
	
	public void setUnSendData(int unSentCount){
		synchronized (UnSendDataManager.UNDEND_DATA_SYNCH) {
			// A negative count is stored as 0.
			if(unSentCount >= 0){
				unSentData = unSentCount;
			}else if(unSentCount < 0){
				unSentData = 0;
			}
		}
	}
	
	private void updateSendData(int add){
		synchronized (UnSendDataManager.UNDEND_DATA_SYNCH) {
			// Subtracts add. With unSentData 5 and add -1 the result is 6; with unSentData 2 and
			// add 3 the test fails and the count becomes 0. Calling getUnSendData here re-enters
			// the same monitor, which Java allows.
			if(unSentData >= add){
				unSentData = getUnSendData() - add;
			}else{
				unSentData = 0;
			}
		}
	}
	
	public void deleteCodeNumber(int number){
	    updateSendData(number);
	}
	
	public void addCodeNumber(){
		updateSendData(-1);
	}
	public void deleteCodeNumber(){
		updateSendData(1);
	}
	
	
	public int getUnSendPhoto(){
		synchronized (UNDEND_PHOTO_SYNCH) {
			return unSentPhoto;
		}
	}
	
	public void setUnSentPhoto(int unSentPhotoCount){
		synchronized (UNDEND_PHOTO_SYNCH) {
			if(unSentPhotoCount >= 0){
				unSentPhoto = unSentPhotoCount;
			}else if(unSentPhotoCount < 0){
				unSentPhoto = 0;
			}
		}
	}
	
	private void updateSendPhoto(int add){
		synchronized (UNDEND_PHOTO_SYNCH) {
			// Follows the same rule as updateSendData: removing more than the count clamps it to
			// 0.
			if(unSentPhoto >= add){
				unSentPhoto = getUnSendPhoto() - add;
			}else{
				unSentPhoto = 0;
			}
		}
	}
	
	public void deletePhoto(int number){
		updateSendPhoto(number);
	}
	
	public void addOnePhoto(){
		updateSendPhoto(-1);
	}

	public void deleteOnePhoto(){
		updateSendPhoto(1);
	}
}
