package com.drabetro.cloud.fragments;

/**
 * A menu of type "individual3": the third personalised menu, the member's own news list like "individualization".
 */
public class Individual3Fragment extends IndividualizationFragment {
}
