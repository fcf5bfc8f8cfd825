package com.zalnero.geoartery.bean.login;

import java.util.List;

/** The administrative areas under a code: each with its code (XZXZQDM) and name (XZXZQMC). */
public class XZXZQInfoBean {
    private List<Item> result;

    public List<Item> getResult() {
        return result;
    }

    public static class Item {
        private String XZXZQDM;
        private String XZXZQMC;

        public String getXZXZQDM() {
            return XZXZQDM;
        }

        public String getXZXZQMC() {
            return XZXZQMC;
        }
    }
}
