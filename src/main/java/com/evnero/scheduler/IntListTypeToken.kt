/*
 * Gives Gson the full ArrayList<Int?> type, which generic erasure would otherwise hide.
 */
package com.evnero.scheduler

import com.google.gson.reflect.TypeToken

class IntListTypeToken internal constructor() : TypeToken<java.util.ArrayList<Int?>?>()
