/*
 * Visitor for inbound frames: each frame's handleBy calls the overload for its own type, so a
 * parser can dispatch without instanceof checks. Every frame type needs its own overload here, so
 * adding a frame type changes all implementers.
 */
package com.ixmenex.uhf.protocol;

import com.ixmenex.uhf.protocol.resp.RespDeviceInfo;
import com.ixmenex.uhf.protocol.resp.RespModemGet;
import com.ixmenex.uhf.protocol.resp.RespModemSet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerGet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerSet;
import com.ixmenex.uhf.protocol.resp.RespPollingSingle;
import com.ixmenex.uhf.protocol.resp.RespPollingStop;
import com.ixmenex.uhf.protocol.resp.RespTagDataError;
import com.ixmenex.uhf.protocol.resp.RespTagDataRead;
import com.ixmenex.uhf.protocol.resp.RespTagDataWrite;
import com.ixmenex.uhf.protocol.resp.RespTagSelect;

public interface RespAndNotifyHandler {

    void handle(RespModemGet resp);

    void handle(RespTagDataWrite resp);

    void handle(RespPaPowerSet resp);

    void handle(RespPaPowerGet resp);

    void handle(RespTagSelect resp);

    void handle(RespTagDataError resp);

    void handle(RespTagDataRead resp);

    void handle(RespDeviceInfo resp);

    /**
     * Receives the tag notifications from single polling and also those produced by
     * CmdPollingMulti.
     */
    void handle(RespPollingSingle resp);

    void handle(RespModemSet resp);

    void handle(RespPollingStop resp);
}
