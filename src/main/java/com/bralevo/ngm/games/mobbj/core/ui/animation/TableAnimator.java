/*
 * Builds and runs the table's card and chip animations: dealing cards from the shoe into hands,
 * splitting a hand, gathering a hand and sending it to the pack, flipping cards, and flying chip
 * stacks between bet areas for win, loss, push and bust. Steps are chained through Runnable
 * callbacks, and each chain's last action puts widgets into their final parent or calls the
 * caller's handler. Cards travel as children of cardShoe and chips as children of
 * chipAnimationPane, so scene points are converted into those panes' local space. When the turbo
 * setting is on, motion is replaced by a short delay or an immediate callback, but the final state
 * and handlers are the same.
 */
package com.bralevo.ngm.games.mobbj.core.ui.animation;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.mobbj.core.audio.MHBJSound;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.games.mobbj.core.model.user.Player;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TableAnimator extends BaseTableAnimator {
    private static final String CARD_FLIP_IN = "card.flip_in";
    private static final String CARD_FLIP_OUT = "card.flip_out";
    private static final String BET_HIGHLIGHT_HIDE_ANIMATION = "bet.highlight_hide";
    private static final String BET_HIGHLIGHT_SHOW_ANIMATION = "bet.highlight_show";

    private static final int CARD_ANIMATION_DELAY = 100;
    private static final int CARDS_TO_PACK_DURATION = 250;
    private static final int CARD_ROTATION_DURATION = 100;
    private static final int SPLIT_CARD_DURATION = 100;
    private static final int GATHER_CARD_DURATION = 60;
    private static final int CARD_TO_HAND_DURATION = 250;
    private static final int CARDS_TO_PACK_DELAY = 250;
    /**
     * Used twice: as the fraction of the flight at which the deal's middle point is taken, and as
     * the split point of the in-air flip.
     */
    private static final float FLIP_END_PROGRESS = 0.5f;
    /**
     * Starting rotation of a dealt card, unwound to zero while it leaves the shoe.
     */
    private static final float DECK_ANGLE = -1.235f;
    private static final float PACK_SHEAR = -0.2f;
    private static final float CHIP_MOVE_SCALE = 0.7f;

    private MHBJConfiguration config = (MHBJConfiguration) GameContext.config();

    private Pane cardShoe;
    private Pane tableCardShoe;
    private Pane chipAnimationPane;
    private ImageRegion coinHole;
    private BetArea winChips;

    public TableAnimator(Pane parent, Pane tableCardShoe, Pane cardShoe,
                         Pane chipAnimationPane, ImageRegion coinHole,
                         BetArea winChips) {
        super(parent);
        this.cardShoe = cardShoe;
        this.tableCardShoe = tableCardShoe;
        this.chipAnimationPane = chipAnimationPane;
        this.coinHole = coinHole;
        this.winChips = winChips;
    }

    /**
     * Plays the hide tween and then the show tween on the bet's highlight, one after the other.
     */
    public void highlightBet(BetArea bet) {
        TweenOpacity animationToHide = (TweenOpacity) Resources.getAnimation(BET_HIGHLIGHT_HIDE_ANIMATION);
        TweenOpacity animationToShow = (TweenOpacity) Resources.getAnimation(BET_HIGHLIGHT_SHOW_ANIMATION);
        new Animation.Sequence()
                .add(animationToHide.createAnimation(bet.getHighlight()))
                .add(animationToShow.createAnimation(bet.getHighlight())).start();
    }

    /**
     * The target slot is the hand's current card count, which is where the new card will go.
     */
    public Animation.Sequence prepareCardAnimation(ImageCard card, Hand hand, IPoint2D from, boolean flip) {
        return prepareCardAnimation(card, hand, from, hand.getCards().size(), flip);
    }

    /**
     * The sequence is returned unstarted, so callers can add actions or chain it through
     * animateCards. Its first action puts the card in the shoe. Then comes either a turbo delay or
     * two motion phases. Its last action moves the card into the hand.
     */
    public Animation.Sequence prepareCardAnimation(ImageCard card, Hand hand, IPoint2D from,
                                                   int cardIndex, boolean flip) {
        Animation.Sequence dealCard = new Animation.Sequence();

        dealCard.addAction(cardDealStartAction(card, flip, from));

        // In turbo the card is flipped while the sequence is being built, because there is no
        // in-air flip; the start action also keeps the card invisible.
        if (TableGame.settings().isTurbo()) {
            if (flip) {
                card.flip();
            }
            dealCard.addDelay(CARD_ANIMATION_DELAY);
        } else {
            // An index above cardsInLine is clamped to the middle slot; with cardsInLine 5, index
            // 7 uses slot 2 by integer division, while index 5 itself is not clamped.
            IPoint2D endPos = hand.getCardPosition(cardIndex > config.getCardsInLine() ?
                    config.getCardsInLine() / 2 : cardIndex);
            // The first phase ends at this point, taken between the shoe origin and endPos at
            // fraction FLIP_END_PROGRESS, and the second phase carries the card on to endPos.
            IPoint2D middle = linearStrategy.get(
                    cardShoe.localToScene(Point2D.ZERO), endPos, FLIP_END_PROGRESS);
            dealCard.add(cardAppearFromShoeAnim(card, middle));
            dealCard.add(cardToHandAnim(card, endPos, flip));
        }

        // The transform is captured at build time so the final action can reset it to identity,
        // and the card carries no rotation, scale, shear or translation into the hand.
        Transform2D cardTransform = card.transform();

        dealCard.addAction(new Runnable() {
            @Override
            public void run() {
                card.setVisible(false);
                card.removeFromParent();
                cardTransform.setIdentity();
                hand.addCard(card);
            }
        });

        return dealCard;
    }

    /**
     * Runs only when the sequence starts, not when it is built, so the card joins the shoe at play
     * time. Face-down cards are closed here. The card starts rotated by DECK_ANGLE about its
     * centre and translated to startPos.
     */
    private Runnable cardDealStartAction(final ImageCard card, final boolean flip, final IPoint2D startPos) {
        return new Runnable() {
            @Override
            public void run() {
                cardShoe.addChildren(card);
                card.setVisible(!TableGame.settings().isTurbo());
                if (!flip) {
                    card.setOpen(false);
                }

                card.transform().setRotation(DECK_ANGLE, card.width() / 2, card.height() / 2);
                card.transform().setTranslation(startPos.x(), startPos.y());

                playCardAppearSound(flip);
            }
        };
    }

    private void playCardAppearSound(boolean flip) {
        if (flip) {
            MHBJSound.CardFlip.play(Sound.IF_POOL_INACTIVE);
        } else {
            MHBJSound.CardSlideOnTable.play(Sound.IF_POOL_INACTIVE);
        }
    }

    /**
     * Translation to the middle point and the unwinding of the deck rotation run together over the
     * same duration.
     */
    private Animation cardAppearFromShoeAnim(final ImageCard card, IPoint2D targetPos) {
        final Transform2D cardTransform = card.transform();

        Animation.Group cardAppearFromDeck = new Animation.Group();

        cardAppearFromDeck.add(cardTranslateAnim(card, targetPos, CARD_ROTATION_DURATION, Interpolator.LINEAR));

        cardAppearFromDeck.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                // Each frame rebuilds the matrix with only the current translation before
                // rotating, so the rotation is set fresh from DECK_ANGLE at value 0 down to 0 at
                // value 1 while keeping the translation the tween drives.
                cardTransform.setTransform(1, 0, 0, 1,
                        cardTransform.tx(), cardTransform.ty());
                cardTransform.setRotation(DECK_ANGLE * (1.0f - value),
                        card.width() / 2, card.height() / 2);
            }
        }).from(0.0f).to(1.0f).in(CARD_ROTATION_DURATION));

        return cardAppearFromDeck;
    }

    /**
     * With flip, the eased translation and the in-air flip run in parallel over
     * CARD_TO_HAND_DURATION; without it the card just slides.
     */
    private Animation cardToHandAnim(final ImageCard card,
                                     IPoint2D targetPos, boolean flip) {
        Animation cardTranslateAnimation = cardTranslateAnim(card, targetPos,
                CARD_TO_HAND_DURATION, Interpolator.EASE_OUT);

        if (flip) {
            Animation.Group group = new Animation.Group();
            group.add(cardTranslateAnimation);
            group.add(cardInAirFlipAnim(card));
            return group;
        }

        return cardTranslateAnimation;
    }

    private Animation cardInAirFlipAnim(final ImageCard card) {
        return new Animation.One(new Animation.Value() {
            @Override
            public void set(float progress) {
                // The flip finishes in the first half of the flight; with FLIP_END_PROGRESS 0.5,
                // progress 0.25 gives flipProgress 0.5, and the rest of the flight stays at 1.
                float flipProgress = Math.min(progress / FLIP_END_PROGRESS, 1.0f);

                // Squeeze the card to zero width, turn it face up, then stretch it back
                float scaleX;
                // For example, flipProgress 0.25 gives scaleX 0.5 and shearY 0.5.
                float shearY;
                // Up to half of flipProgress, scaleX shrinks 1 to 0. After that the face is turned
                // once and scaleX grows 0 to 1, with shear returning from 1 to 0.
                if (flipProgress < FLIP_END_PROGRESS) {
                    scaleX = 1.0f - 2 * flipProgress;
                    shearY = 2 * flipProgress;
                } else {
                    // Guarded by isOpen, so flip happens once per deal even though this branch
                    // runs on every later frame.
                    if (!card.isOpen()) {
                        card.flip();
                    }
                    // For example, flipProgress 0.75 gives scaleX 0.5 and shearY -0.5, and at 1
                    // both reach 1 and 0.
                    scaleX = 2 * (flipProgress - FLIP_END_PROGRESS);
                    shearY = 2 * (flipProgress - 1);
                }

                card.transform().setScaleX(scaleX);
                card.transform().setShear(0.0f, shearY, 0.5f, 0.0f);
            }
        }).from(0.0f).to(1.0f).using(Interpolator.EASE_OUT).in(CARD_TO_HAND_DURATION);
    }

    /**
     * targetPos is in scene space and is converted into cardShoe's local space, because the card
     * is a child of cardShoe while it moves; the tween sets an absolute end position, not a delta.
     */
    private Animation cardTranslateAnim(ImageCard card, IPoint2D targetPos, int duration, Interpolator interpolator) {
        TweenTranslate translate = new TweenTranslate();
        IPoint2D localTarget = cardShoe.sceneToLocal(targetPos);
        translate.setToX(new UnitValue(localTarget.x(), Unit.PX))
                .setToY(new UnitValue(localTarget.y(), Unit.PX))
                .setDuration(duration).setInterpolator(interpolator);
        return translate.createAnimation(card);
    }

    /**
     * Plays the sequences one after another: each gets an appended action that recursively starts
     * the next, and callback runs after the last; an empty iterator runs callback at once. The
     * given sequences are changed by the appended action.
     */
    public void animateCards(final Iterator<Animation.Sequence> iterator, final Runnable callback) {
        if (iterator.hasNext()){
            iterator.next()
                    .addAction(new Runnable() {
                @Override
                public void run() {
                    animateCards(iterator, callback);
                }
            }).start();
        } else {
            callback.run();
        }
    }

    /**
     * split() takes the card off the main hand. In turbo the card is never put into the shoe and
     * goes straight to the split hand through cardSplitAction.
     */
    public void split(final Player player, final Runnable endHandler) {
        final ImageCard card = player.getMainHand().split();

        Animation.Sequence sequence = new Animation.Sequence();

        if (!TableGame.settings().isTurbo()) {
            sequence.addAction(playCardSlideSound());

            // The target slot is read when the sequence is built, before the card is added to the
            // split hand.
            IPoint2D to = player.getSplitHand().getNextCardPosition();
            cardShoe.addChildren(card);

            sequence.add(cardTranslateAnim(card, to, SPLIT_CARD_DURATION, Interpolator.EASE_OUT));
        }

        sequence.addAction(cardSplitAction(player, card, endHandler));

        sequence.start();
    }

    private Runnable playCardSlideSound() {
        return new Runnable() {
            @Override
            public void run() {
                MHBJSound.CardSlideOnTable.play(Sound.IF_POOL_INACTIVE);
            }
        };
    }

    /**
     * The card is added to the split hand first. Then the split bet area receives an amount equal
     * to the main bet, after a chip flight when not in turbo. endHandler runs last.
     */
    private Runnable cardSplitAction(final Player player,
                                     final ImageCard card,
                                     final Runnable endHandler) {
        return new Runnable() {
            @Override
            public void run() {
                player.getSplitHand().addCard(card);

                Runnable cardDealAction = new Runnable() {
                    @Override
                    public void run() {
                        MHBJSound.ChipOnTable.play(Sound.IF_POOL_INACTIVE);

                        // The main bet is read when the chips arrive and is not cleared, so the
                        // split area gets a copy of it; a main bet of 25 puts 25 on the split
                        // area.
                        int bet = player.getMainBetArea().getBet();
                        player.getSplitBetArea().addBet(bet);

                        endHandler.run();
                    }
                };

                if (!TableGame.settings().isTurbo()) {
                    // Chips fly from the middle of the parent's bottom edge, measured by the
                    // parent's width and height.
                    IPoint2D from = new Point2D(parent.width() / 2, parent.height());
                    IPoint2D to = player.getSplitBetArea().getChips().getNextChipPosition();

                    moveChips(from, to, player.getMainBetArea().getBet(), null, cardDealAction);
                } else {
                    cardDealAction.run();
                }
            }
        };
    }

    /**
     * The hand must hold at least one card, since the last card is read with size minus one. The
     * order is: gather, send the last card to the pack, clear the hand, then the optional
     * callback.
     */
    public void clearHandAnim(final Hand hand, IPoint2D cardPackPos, Runnable callback) {
        Animation.Sequence clearHandSequence = new Animation.Sequence();
        clearHandSequence.add(gatherCardsAnim(hand));
        ImageCard lastCard = hand.getCards().get(hand.getCards().size() - 1);
        clearHandSequence.add(cardsToPackTranslateAnim(lastCard, cardPackPos));
        clearHandSequence.addAction(new Runnable() {
            @Override
            public void run() {
                hand.clear();
            }
        });
        if (callback != null) {
            clearHandSequence.addAction(callback);
        }
        clearHandSequence.start();
    }

    /**
     * Scene positions are read at build time. Each card slides horizontally onto the first card's
     * x; for example, first card at x 100 and a card at x 160 gives deltaX -60. All cards except
     * the last are hidden and removed once they arrive, leaving the last card to carry to the
     * pack.
     */
    private Animation gatherCardsAnim(Hand hand) {
        final IPoint2D firstCardPos = hand.getCards().get(0).localToScene(Point2D.ZERO);
        Animation.Group cardsGather = new Animation.Group();

        for (int i = 0; i < hand.getCards().size(); i++) {
            final ImageCard card = hand.getCards().get(i);
            Animation.Sequence oneCardGather = new Animation.Sequence();
            IPoint2D cardPos = card.localToScene(Point2D.ZERO);
            oneCardGather.add(new TweenTranslate()
                    .setDeltaX(new UnitValue(firstCardPos.x() - cardPos.x(), Unit.PX))
                    .setDuration(TableGame.settings().isTurbo() ? 0 : GATHER_CARD_DURATION)
                    .setInterpolator(Interpolator.EASE_OUT)
                    .createAnimation(card));
            if (i < hand.getCards().size() - 1) {
                oneCardGather.addAction(new Runnable() {
                    @Override
                    public void run() {
                        card.setVisible(false);
                        card.removeFromParent();
                    }
                });
            }
            cardsGather.add(oneCardGather);
        }

        return cardsGather;
    }

    /**
     * Without turbo, the card is flipped, the slide sound plays, and the card moves and shears
     * toward the pack. In turbo there is only a delay. Either way the card is removed at the end.
     */
    private Animation cardsToPackTranslateAnim(final ImageCard card, IPoint2D targetPos) {

        final Animation.Sequence cardToPackTranslate = new Animation.Sequence();

        if (TableGame.settings().isTurbo()) {
            cardToPackTranslate.addDelay(CARDS_TO_PACK_DELAY);
        } else {
            cardToPackTranslate.add(cardFlipAnim(card));
            cardToPackTranslate.addAction(playCardSlideSound());

            IPoint2D cardPos = card.localToScene(Point2D.ZERO);
            // Adding the current tx and ty offsets the fact that set below writes translation
            // absolutely from zero; target x 100, card scene x 300 and tx -40 give deltaX -240.
            final float deltaX = targetPos.x() - cardPos.x() + card.transform().tx();
            final float deltaY = targetPos.y() - cardPos.y() + card.transform().ty();
            final float initShear = card.transform().shearX();

            Animation.One translate = (Animation.One) new Animation.One(new Animation.Value() {
                @Override
                public void set(float value) {
                    card.transform().setTranslation(deltaX * value, deltaY * value);
                    // Resetting the matrix to pure translation discards the flip's scale and
                    // shear; shear is then reapplied, interpolating from its start to PACK_SHEAR.
                    card.transform().setTransform(1, 0, 0, 1,
                            card.transform().tx(), card.transform().ty());
                    card.transform().setShearY(initShear + (PACK_SHEAR - initShear) * value);
                }
            }).in(CARDS_TO_PACK_DURATION);

            cardToPackTranslate.add(translate.from(0).to(1));
        }

        cardToPackTranslate.addAction(new Runnable() {
            @Override
            public void run() {
                card.setVisible(false);
                card.removeFromParent();
            }
        });

        return cardToPackTranslate;
    }

    /**
     * Returned unstarted. In turbo it is a bare flip action. Otherwise it plays the flip sound,
     * the flip-in resource animation, the flip, and the flip-out resource animation in that order.
     */
    public Animation cardFlipAnim(final ImageCard card) {
        Animation flipAction = new Animation.Action(new Runnable() {
            @Override
            public void run() {
                card.flip();
            }
        });

        if (!TableGame.settings().isTurbo()) {
            Animation.Sequence flipSequence = new Animation.Sequence();
            flipSequence.addAction(new Runnable() {
                @Override
                public void run() {
                    MHBJSound.CardFlip.play();
                }
            });
            flipSequence.add(Resources.getAnimation(CARD_FLIP_IN).createAnimation(card));
            flipSequence.add(flipAction);
            flipSequence.add(Resources.getAnimation(CARD_FLIP_OUT).createAnimation(card));
            flipAction = flipSequence;
        }

        return flipAction;
    }

    /**
     * Regular chips are added only for a positive value and golden chips only when the collection
     * is non-null; with 0 and null an empty stack still flies and callback still runs.
     */
    public void moveChips(IPoint2D from, IPoint2D to, int regularValue,
                          Collection<Integer> goldenChips, Runnable callback) {
        ChipStack stack = new ChipStack();
        if (regularValue > 0) {
            stack.addRegular(regularValue, true);
        }
        if (goldenChips != null) {
            stack.setGoldenChips(goldenChips, true);
        }
        moveChips(from, to, stack, callback);
    }

    /**
     * The from and to points are converted to pane-local space when the tween is built. The stack
     * is added to chipAnimationPane only when the tween starts, and it flies at CHIP_MOVE_SCALE.
     * On finish the stack is cleared and removed before the optional callback runs.
     */
    private void moveChips(final IPoint2D from, IPoint2D to, final ChipStack stack, final Runnable callback) {
        Animation.Two tween = (Animation.Two) new Animation.Two(new Animation.Target<IPoint2D>() {
            @Override
            public void init(Animation animation, float time) {
                chipAnimationPane.addChildren(stack);

                stack.setVisible(true);
                // The first frame starts at from in pane space, where the tween interpolates the
                // pane-local points given to from and to.
                IPoint2D start = chipAnimationPane.sceneToLocal(from);
                stack.transform().setTranslation(start.x(), start.y());
                stack.transform().setScale(CHIP_MOVE_SCALE, CHIP_MOVE_SCALE);
            }

            @Override
            public void set(IPoint2D value) {
                stack.transform().setTranslation(value.x(), value.y());
            }

            @Override
            public void finish(Animation animation, float time) {
                stack.clear();
                stack.removeFromParent();

                if (callback != null) {
                    callback.run();
                }
            }
        }).from(chipAnimationPane.sceneToLocal(from))
                .to(chipAnimationPane.sceneToLocal(to))
                .in(config.getAnimations().getChipsAnimationDuration());
        tween.start();
    }

    /**
     * Wins the current bet, then clears the current hand to cardDestination before endHandler.
     */
    public void animateHandWin(final Player player, final int winValue,
                               final IPoint2D cardDestination,
                               final Runnable endHandler) {
        betWin(player.getCurrentBet(), winValue, new Runnable() {
            @Override
            public void run() {
                clearHandAnim(player.getCurrentHand(), cardDestination, endHandler);
            }
        });
    }

    /**
     * The current bet's chips go to chipsDestination, then the current hand is cleared to
     * cardDestination before endHandler.
     */
    public void animateHandLoss(final Player player, final IPoint2D cardDestination,
                                final IPoint2D chipsDestination, final Runnable endHandler) {

        betLoss(player.getCurrentBet(), chipsDestination, new Runnable() {
            @Override
            public void run() {
                clearHandAnim(player.getCurrentHand(), cardDestination, endHandler);
            }
        });
    }

    /**
     * Pack and coin-hole points are read now. The loss animation waits for the bust sound's
     * duration and then sends the cards to the table card shoe and the chips to the coin hole.
     */
    public void performBust(final Runnable endHandler, final Player currentPlayer) {
        final IPoint2D cardPackPoint = tableCardShoe.localToScene(Point2D.ZERO);
        final IPoint2D coinHolePoint = coinHole.localToScene(Point2D.ZERO);

        MHBJSound.Bust.play();

        Project.runAfter(MHBJSound.Bust.getDuration(), new Runnable() {
            @Override
            public void run() {
                animateHandLoss(currentPlayer, cardPackPoint, coinHolePoint, endHandler);
            }
        });
    }

    /**
     * The card is dealt face up from the shoe origin into the current hand. After it lands, the
     * hand's score sound plays and is handed the handler. The sequence is returned unstarted.
     */
    public Animation.Sequence dealOneCardAnimation(final Player currentPlayer,
                                                   final ImageCard card,
                                                   final Runnable handler) {
        Animation.Sequence sequence = prepareCardAnimation(card,
                currentPlayer.getCurrentHand(), Point2D.ZERO, true);
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                MHBJSound.playScore(currentPlayer.getCurrentHand(), handler);
            }
        });
        return sequence;
    }

    public void animateHandPush(final Player player, final IPoint2D cardDestination,
                                final Runnable endHandler) {
        betPush(player.getCurrentBet(), new Runnable() {
            @Override
            public void run() {
                clearHandAnim(player.getCurrentHand(), cardDestination, endHandler);
            }
        });
    }

    /**
     * The win amount flies from the top centre of the parent to the bet, is added there, and after
     * the chip sound's duration the whole bet is pushed to winChips. A stake of 10 with a win of
     * 10 moves 20.
     */
    public void betWin(final BetArea bet, final int winValue, final Runnable endHandler) {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                bet.addBet(winValue);
                TableSound.ChipOnChip.play();
                Project.runAfter(TableSound.ChipOnChip.getDuration(), new Runnable() {
                    @Override
                    public void run() {
                        betPush(bet, endHandler);
                    }
                });
            }
        };

        if (!TableGame.settings().isTurbo()) {
            IPoint2D from = new Point2D(parent.width() / 2, 0);
            moveChips(from, bet.getChips().getNextChipPosition(), winValue, null, callback);
        } else {
            callback.run();
        }
    }

    /**
     * The amount is read and the area cleared right away, before any animation, so the area is
     * empty while the chips fly.
     */
    private void betPush(final BetArea bet, final Runnable endHandler) {

        final int value = bet.getBet();
        bet.clearBet();

        Runnable callback = new Runnable() {
            @Override
            public void run() {
                // Checked before adding, so the table sound plays only when winChips held nothing
                // yet.
                if (winChips.isEmpty()) {
                    TableSound.ChipOnTable.play();
                } else {
                    TableSound.ChipOnChip.play();
                }
                winChips.addBet(value);
                if (endHandler != null) {
                    endHandler.run();
                }
            }
        };

        if (!TableGame.settings().isTurbo()) {
            // Read after clearBet, so the flight starts at the emptied area's next chip position.
            IPoint2D from = bet.getChips().getNextChipPosition();
            IPoint2D to = winChips.getChips().getNextChipPosition();
            moveChips(from, to, value, null, callback);
        } else {
            callback.run();
        }
    }

    /**
     * Regular value and golden chips are read before clearBet empties the area. The start point is
     * read afterwards, from the emptied area. endHandler may be null.
     */
    public void betLoss(BetArea bet, IPoint2D to, final Runnable endHandler) {
        int regularValue = bet.getChips().getRegularValue();
        List<Integer> goldenChips = bet.getChips().getGoldenChips();

        bet.clearBet();

        Runnable handler = new Runnable() {
            @Override
            public void run() {
                TableSound.ChipOnTable.play();
                if (endHandler != null) {
                    endHandler.run();
                }
            }
        };

        if (!TableGame.settings().isTurbo()) {
            IPoint2D from = bet.getChips().getNextChipPosition();
            moveChips(from, to, regularValue, goldenChips, handler);
        } else {
            handler.run();
        }
    }
}
