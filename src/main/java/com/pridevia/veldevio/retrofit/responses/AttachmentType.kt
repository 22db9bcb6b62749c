/*
 * Pairs an attachment type name with its integer id.
 */
package com.pridevia.veldevio.retrofit.responses

data class AttachmentType(val name:String,val id:Int)
