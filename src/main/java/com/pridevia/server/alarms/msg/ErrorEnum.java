/*
 * Error codes held by AlarmAddingErrorObj and AlarmDeletingErrorObj, with OK and UNKNOWN alongside
 * the deletion case.
 */
package com.pridevia.server.alarms.msg;

public enum ErrorEnum
{
    OK,
    UNKNOWN,
    DELETE_NOT_FOUND_ENTITY,
}
