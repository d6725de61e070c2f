/*
 * Holds a message, a status code kept as a string, and a list of Dautm.
 */
package com.example.open_teach.bean

import com.example.open_teach.main.bean.Dautm

data class GradeBean(var msg: String, var code:String,val `data`: List<Dautm>);
