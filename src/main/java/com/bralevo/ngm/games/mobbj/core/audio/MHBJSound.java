/*
 * Plays the dealer's spoken score and hand result, using sounds that TableSound keeps registered
 * by id. The score and result lines play only when dealer voice is on in TableGame settings; when
 * it is off, any handler runs at once. If a sound's pool is still active, its playback is delayed
 * by that sound's duration through Project.runAfter. The completion handler is scheduled after one
 * duration as well. A static lastHandResult stops the same result from being voiced twice in a row
 * until clearLastHandResult resets it.
 */
package com.bralevo.ngm.games.mobbj.core.audio;

import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;

public class MHBJSound extends TableSound {

	/**
	 * Shared by both playHandResult overloads and by all hands. Null means nothing has been voiced
	 * since the last clear, so the first result always passes the guard.
	 */
	private static Score.Result lastHandResult = null;

	public static final Sound CardSlideOnTable = register("card_slide_on_table");
	public static final Sound CardFlip = register("card_flip");
	public static final Sound Insurance = register("insurance");
	public static final Sound Bust = register("bust");
    private static final Sound Push = register("push");
    private static final Sound Blackjack = register("blackjack");
    private static final Sound YouWin = register("you_win");

	public static void playScore(Hand hand, final Runnable handler) {
        if (TableGame.settings().isDealerVoice()) {
            if (hand.getScore().isBlackjack()) {
                // While this sound is still active in its pool, playback is pushed back by one
                // duration instead of starting now.
                if (!Blackjack.isPoolActive()) {
                    Blackjack.play();
                } else {
                    Project.runAfter(Blackjack.getDuration(), new Runnable() {
                        @Override
                        public void run() {
                            Blackjack.play();
                        }
                    });
                }
                // The handler waits one duration from now, whether or not playback was delayed.
                // For example, with a 2-second clip that was deferred, the handler fires at 2 s,
                // just as the voice begins.
                if (handler != null) {
                    Project.runAfter(Blackjack.getDuration(), handler);
                }
            } else {
                // Other totals are voiced by a sound whose id is the number itself, so a score of
                // 17 uses id "17". Each such sound is registered lazily the first time that total
                // is reached.
                final String soundId = String.valueOf(hand.getScore().getScore());
                if (!getRegistered().containsKey(soundId)) {
                    register(soundId);
                }
                if (!getRegistered().get(soundId).isPoolActive()) {
                    getRegistered().get(soundId).play();
                } else {
                    Project.runAfter(getRegistered().get(soundId).getDuration(), new Runnable() {
                        @Override
                        public void run() {
                            getRegistered().get(soundId).play();
                        }
                    });
                }
                if (handler != null) {
                    Project.runAfter(getRegistered().get(soundId).getDuration(), handler);
                }
            }
        } else {
            if (handler != null) {
                handler.run();
            }
        }
	}

    public static void playHandResult(Score.Result handResult, final Runnable handler) {
        // The enum is compared by identity. A repeat of the last result skips the voice, and the
        // else branch runs the handler immediately.
        if (handResult != lastHandResult) {
            // The guard is updated before the dealer-voice check. With voice off, a result is
            // still recorded, so the same result stays silent later even if voice has since been
            // turned on.
            lastHandResult = handResult;
            if (TableGame.settings().isDealerVoice()) {
                switch (handResult) {
                    case WIN:
                        YouWin.play();
                        Project.runAfter(YouWin.getDuration(), handler);
                        break;
                    case PUSH:
                        Push.play();
                        Project.runAfter(Push.getDuration(), handler);
                        break;
                    case LOSS:
                        // A loss has no voice line, so the handler runs straight away.
                        handler.run();
                        break;
                }
            } else {
                if (handler != null) {
                    handler.run();
                }
            }
        } else {
            handler.run();
        }
    }

    public static void playHandResult(Score.Result handResult) {
        if (handResult != lastHandResult) {
            lastHandResult = handResult;
                if (TableGame.settings().isDealerVoice()) {
                    switch (handResult) {
                        case WIN:
                            // Unlike the overload that takes a handler, here the voice starts only
                            // after a delay equal to its own duration.
                            Project.runAfter(YouWin.getDuration(), new Runnable() {
                                @Override
                                public void run() {
                                    YouWin.play();
                                }
                            });
                            break;
                        case PUSH:
                            Project.runAfter(Push.getDuration(), new Runnable() {
                                @Override
                                public void run() {
                                    Push.play();
                                }
                            });
                            break;
                    }
                }
        }
    }

    /**
     * Resets the repeat guard, so the next result is voiced even if it equals the previous one.
     */
    public static void clearLastHandResult() {
        lastHandResult = null;
    }
}
