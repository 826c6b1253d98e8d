package com.quavalio.company.lib.route.jump;

/**
 * The main screen that carries out the launch jumps; the same contract as IJumpActivity.
 */
public interface IMainActivity extends IJumpActivity {
}
