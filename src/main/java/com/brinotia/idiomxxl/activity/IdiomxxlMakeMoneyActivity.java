/*
 * Uses the shared MakeMoneyActivity with no changes.
 */
package com.brinotia.idiomxxl.activity;

import com.brinotia.game.common.activity.MakeMoneyActivity;

public class IdiomxxlMakeMoneyActivity extends MakeMoneyActivity {
}
