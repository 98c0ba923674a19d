/*
 * Holds a paged response body: a state code, a total kept as text, and a loosely typed list of
 * entries that callers turn into typed objects on demand through a Gson-based transform.
 */
package com.belbevik.component_subscibe.rank;

import com.belbevik.core.util.GsonTransform;

import java.util.ArrayList;
import java.util.List;

public class BaseSubBean
{
    private Object infos ;
    private int state;
    private String total ;

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    /**
     * The entries are converted on each call into the class the caller names, for example
     * RankTitle.class for ranking entries.
     */
    public <T> List<T> getInfos(Class<T> clazz) {
        return GsonTransform.performTransform(infos, clazz);
    }

    public void setInfos(ArrayList<Object> infos)
    {
        this.infos = infos;
    }

    public String getTotal() {
        // A missing total reads as an empty string rather than null.
        return total == null ? "" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }



}
