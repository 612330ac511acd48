/*
 * Pairs one age with its event entries, each a list of doubles.
 */
package com.calsalix.lib_restart

class AgeBean(
    val age: Int,
    val events: ArrayList<ArrayList<Double>>
)
