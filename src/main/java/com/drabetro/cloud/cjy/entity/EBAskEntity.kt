/*
 * Empty serializable type passed to afterAskSubmitSuccess after an ask submission.
 */
package com.drabetro.cloud.cjy.entity

import java.io.Serializable

class EBAskEntity : Serializable
