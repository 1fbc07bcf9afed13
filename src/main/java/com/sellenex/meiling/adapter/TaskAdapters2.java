/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sellenex.meiling.adapter;

public class TaskAdapters2 {

}
