package com.zalnero.base.http.bean

/*
* 特殊类,任意类型
* */
class GeoAny
