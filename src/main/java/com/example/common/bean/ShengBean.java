/*
 * Data holder: a name plus Shi entries, each with a name and area strings.
 */
package com.example.common.bean;

import java.util.List;

public class ShengBean {
    public String name;
    public List<ShengBean.Shi> city;

    public static class Shi {
       public String name;
        public List<String> area;
    }
    public String getPickerViewText(){
        return name;
    }

}
