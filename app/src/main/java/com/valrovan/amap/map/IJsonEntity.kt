/*
 * Marker type that limits the parseObject helper to JSON entity classes.
 */
package com.valrovan.amap.map

interface IJsonEntity
