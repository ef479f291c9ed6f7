/*
 * Declares one public class that has no fields and no methods.
 */
package com.melnedex.peru;

public class DataBindingTriggerClass {
}
