/*
 * Base type for every parsed web response, filled in by Gson and then given its State and request
 * parameters by Tasks before it is posted. getDefaults adds the common fields that Tasks.Builder
 * merges into every JSON body.
 */
package com.ralvirex.bookingpoint.web;

import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;

public abstract class BaseClass {

    /**
     * These are the caller's request bundle and outcome, set after parsing, so both are null while
     * Gson is building the object.
     */
    protected Bundle parameters;
    protected Tasks.State state;

    /**
     * Always adds the client application and agent id, where the id may be null. The token is
     * added only while one is held, so calls made before login carry no token key.
     */
    public static void getDefaults(Bundle parameters) {
        parameters.putString(MetaData.CLIENT_APPLICATION, AppGlobals.CLIENT_APPLICATION);
        parameters.putString(MetaData.AGENT_ID, Tasks.getAgentId());
        if (Tasks.hasToken()) {
            parameters.putString(MetaData.TOKEN, Tasks.getToken());
        }
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Writes the same field as setState; Tasks uses this one.
     */
    public void setResult(Tasks.State state) {
        this.state = state;
    }

    public Tasks.State getState() {
        return state;
    }

    public void setState(Tasks.State state) {
        this.state = state;
    }

    /**
     * Each subclass decides what a successful reply looks like; Tasks reports SUCCESS only when
     * this returns true.
     */
    public abstract boolean isSuccess();

    public static class MetaData {
        public static final String TOKEN = "token";
        public static final String AGENT_ID = "agentId";
        public static final String CLIENT_APPLICATION = "clientApplication";
    }

}
