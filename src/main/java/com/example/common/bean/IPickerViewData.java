/*
 * Lets any object supply the text a picker view displays.
 */
package com.example.common.bean;

/**
 * 接口方便与自定义Object
 */
public interface IPickerViewData {
    String getPickerViewText();
}
