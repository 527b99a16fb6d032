/*
 * Plain bean for one arrival entry, holding ewbNo, piece and priorSiteId as strings;
 * DaojianRequest collects these under arriveinfos for JSON serialization.
 */
package com.pelvaro.webservice.net;

public class DaojianParamDto
{

	private String ewbNo;

	private String piece;

	private String priorSiteId;

	public String getEwbNo()
	{
		return ewbNo;
	}

	public void setEwbNo(String ewbNo)
	{
		this.ewbNo = ewbNo;
	}

	public String getPriorSiteId()
	{
		return priorSiteId;
	}

	public void setPriorSiteId(String priorSiteId)
	{
		this.priorSiteId = priorSiteId;
	}

	public String getPiece()
	{
		return piece;
	}

	public void setPiece(String piece)
	{
		this.piece = piece;
	}

}
