/*
 * Declares an empty marker interface that requires no members of the types that implement it.
 */
package com.ralsarel.mybmall_flutter

interface IJsonEntity
