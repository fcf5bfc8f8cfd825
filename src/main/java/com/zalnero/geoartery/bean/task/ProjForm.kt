package com.zalnero.geoartery.bean.task

/** A form of a project as the server sends it: its page (script JSON and version). */
class ProjForm(val page: Page) {
    /** script is the form definition, a JSON array as text. */
    class Page(val pageId: String?, val version: String?, val script: String?)
}
