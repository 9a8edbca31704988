/*
 * Declares an empty class with no members or behavior.
 */
package com.ralvevex.app6424.fragment.account.editprofile

class SubstanceProfileEditBirthPanelKt
