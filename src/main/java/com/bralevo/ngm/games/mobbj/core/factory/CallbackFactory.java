/*
 * Builds the asynchronous callbacks that react to server answers for the blackjack player actions
 * hit, double and split, and for the initial deal. On success, each callback converts the server's
 * card data into ImageCard widgets through CardsConverter and runs card or chip animations on the
 * shared TableAnimator. It then hands control to a runnable supplied by the caller, such as a
 * score check or next-hand handler. Balance changes go straight to the GameContext user balance
 * and are announced with UpdateBalanceEvent. Failed hit and split requests, and a failed server
 * double, re-enable the view's buttons so the player can act again.
 */
package com.bralevo.ngm.games.mobbj.core.factory;

import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.mobbj.core.audio.MHBJSound;
import com.bralevo.ngm.games.mobbj.core.model.Engine;
import com.bralevo.ngm.games.mobbj.core.model.user.Player;
import com.bralevo.ngm.games.mobbj.core.net.CardsConverter;
import com.bralevo.ngm.games.mobbj.core.net.GameServer;
import com.bralevo.ngm.games.mobbj.core.ui.animation.TableAnimator;
import com.bralevo.ngm.games.mobbj.core.ui.view.MainView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CallbackFactory {

	private TableAnimator animator;
	private GameServer gameServer;
	private BottomPanel bottomPanel;
	private Engine engine;
	/**
	 * The view supplies the chip panels that chip animations start from and the action buttons
	 * that enableButtons toggles.
	 */
	private final MainView mainView;

	/**
	 * Creates factory with callbacks usage points.
	 */
	public CallbackFactory(TableAnimator animator, GameServer gameServer, BottomPanel bottomPanel, Engine engine, MainView mainView) {
		this.animator = animator;
		this.gameServer = gameServer;
		this.bottomPanel = bottomPanel;
		this.engine = engine;
		this.mainView = mainView;
	}

	/**
	 * Creates callback to Hit function.
	 */
	public Callback<BlackJackInputResultResponse> hitCallback(final Player currentPlayer, final Runnable checkScoreHandler) {
		return new Callback<BlackJackInputResultResponse>() {
			@Override
			public void onSuccess(BlackJackInputResultResponse result) {
				// Only the first card in the response is used, and it is dealt to the player's
				// current hand.
				final ImageCard card = CardsConverter.gameCard(result.getData().getCardsInfo().get(0));
				IPoint2D startPoint = Point2D.ZERO;
				Animation.Sequence dealCard = animator.prepareCardAnimation(card, currentPlayer.getCurrentHand(), startPoint, true);
				// Appending the action makes the score sound and checkScoreHandler, which is
				// passed to playScore, come after the card animation, against the hand that now
				// holds the new card.
				dealCard.addAction(new Runnable() {
					@Override
					public void run() {
						MHBJSound.playScore(currentPlayer.getCurrentHand(), checkScoreHandler);
					}
				});
				dealCard.start();
			}

			@Override
			public void onFailure(Throwable cause) {
				Logger.info("Cannot perform hit action", cause);
				// Re-enabling the buttons lets the player retry after a failed hit.
				enableButtons(true);
			}
		};
	}

	/**
	 * Creates callback to Double function.
	 */
	public Callback<Collection<BetArea>> doubleCallback(final Runnable playNextHandHandler, final Player currentPlayer) {
		return new Callback<Collection<BetArea>>() {
			@Override
			public void onSuccess(Collection<BetArea> bets) {
				TableSound.ChipOnChip.play();
				// The balance is charged the last regular bet before the server confirms the
				// double; the server failure below gives it back.
				GameContext.user().getBalance().add(-currentPlayer.getCurrentBet().getLastRegularBet());
				Events.fire(new UpdateBalanceEvent());
				// The double runs in two stages: the outer success charges the balance locally,
				// and only this server call decides whether a card is dealt.
				gameServer.doubleBet(new Callback<BlackJackInputResultResponse>() {
					@Override
					public void onSuccess(BlackJackInputResultResponse result) {
						ImageCard card = CardsConverter.gameCard(result.getData().getCardsInfo().get(0));
						// The running total grows by the bet before animateBetAndDealOneCard
						// doubles it; Engine.checkTotalWin later adds half of this total back when
						// the dealer has blackjack with a ten-value first card.
						engine.increaseAdditionalWinAmount(currentPlayer.getCurrentBet().getBet());
						animateBetAndDealOneCard(currentPlayer, card, playNextHandHandler);
					}

					@Override
					public void onFailure(Throwable cause) {
						// Only the server failure re-enables the buttons and restores the balance;
						// the outer onFailure just logs.
						GameContext.user().getBalance().add(currentPlayer.getCurrentBet().getLastRegularBet());
						Events.fire(new UpdateBalanceEvent());
						enableButtons(true);
						Logger.debug("[MainScene] Cannot perform double bet: " + cause.getMessage());
					}
				});
			}

			@Override
			public void onFailure(Throwable cause) {
				Logger.info("Cannot perform double action", cause);
			}
		};
	}

	/**
	 * Doubles the current bet by adding its own value, so a bet of 10 becomes 20 and the bottom
	 * panel total grows by 10. In turbo mode the chip flight is skipped and the card is dealt at
	 * once; otherwise the card is dealt from the action passed to animateBet.
	 */
	private void animateBetAndDealOneCard(final Player currentPlayer, final ImageCard card, final Runnable playNextHandHandler) {
		int bet = currentPlayer.getCurrentBet().getBet();
		currentPlayer.getCurrentBet().addBet(bet);
		bottomPanel.setTotalBet(bottomPanel.getTotalBet() + bet);
		if (!TableGame.settings().isTurbo()) {
			// A temporary stack is built only to get a top chip widget that matches the bet value
			// for the flying animation.
			ChipStack stack = new ChipStack();
			stack.setRegularValue(bet, false);
			animateBet(currentPlayer.getCurrentBet(), null, stack.getTopChip(), false, new Runnable() {
				@Override
				public void run() {
					animator.dealOneCardAnimation(currentPlayer, card, playNextHandHandler).start();
				}
			});
		} else {
			animator.dealOneCardAnimation(currentPlayer, card, playNextHandHandler).start();
		}
	}

	/**
	 * Moves a chip between a chip panel and a bet area. A null source falls back to the regular
	 * chips panel chip, or to the golden chips panel chip when the regular panel has none. A null
	 * target uses the bet area's top chip. When reverse is true, the start and end positions and
	 * sizes are swapped so the chip travels from the bet back toward the source. betAction is
	 * handed to moveChip.
	 */
	private void animateBet(BetArea bet, Widget source, Widget target, boolean reverse, Runnable betAction) {
		if (source == null) {
			if (mainView.chipsPanel().getChip() != null) {
				source = mainView.chipsPanel().getChip();
			} else {
				source = mainView.goldenChipsPanel().getChip();
			}
		}
		if (target == null) {
			target = bet.getChips().getTopChip();
		}

		// The source position is converted to scene coordinates so that it can be paired with the
		// bet area's chip position even when the two widgets sit in different parents.
		IPoint2D fromPos = source.localToScene(Point2D.ZERO);
		IPoint2D toPos = bet.getChips().getTopChipPosition();
		IPoint2D fromSize = source.sizeProperty().getValue();
		IPoint2D toSize = bet.getChips().getChipSize();

		animator.moveChip(
				reverse ? toPos : fromPos,
				reverse ? fromPos : toPos,
				target,
				reverse ? toSize : fromSize,
				reverse ? fromSize : toSize,
				betAction);
	}

	/**
	 * Creates callback to Split function.
	 */
	public Callback<BlackJackInputResultResponse> splitCallback(final Player currentPlayer, final Runnable checkScoreAction) {
		return new Callback<BlackJackInputResultResponse>() {
			@Override
			public void onSuccess(BlackJackInputResultResponse result) {
				// The split response is expected to carry two cards: the first goes to the main
				// hand and the second to the split hand.
				final List<ImageCard> cards = CardsConverter.gameCards(result.getData().getCardsInfo());
				animator.split(currentPlayer, new Runnable() {
					@Override
					public void run() {
						// The split charges the main bet amount once more inside the runnable
						// given to animator.split. For example, a main bet of 25 lowers the
						// balance by 25 and raises the total bet by 25.
						int bet = currentPlayer.getMainBetArea().getBet();
						bottomPanel.setTotalBet(bottomPanel.getTotalBet() + bet);
						GameContext.user().getBalance().add(-bet);
						Events.getEventBus().fireEvent(new UpdateBalanceEvent());
						IPoint2D from = Point2D.ZERO;
						Animation.Sequence animation = animator.prepareCardAnimation(cards.get(0), currentPlayer.getMainHand(), from, true);
						animation.add(animator.prepareCardAnimation(cards.get(1), currentPlayer.getSplitHand(), from, true));
						animation.addAction(new Runnable() {
							@Override
							public void run() {
								// The split hand becomes current and its bet is saved before the
								// score sound and checkScoreAction run, so both act on the split
								// hand.
								currentPlayer.setSplitHandCurrent();
								currentPlayer.getSplitBetArea().saveBet();
								MHBJSound.playScore(currentPlayer.getCurrentHand(), null);
								checkScoreAction.run();
							}
						}).start();
					}
				});
			}

			@Override
			public void onFailure(Throwable cause) {
				Logger.error("Error during split cards", cause);
				enableButtons(true);
			}
		};
	}

	/**
	 * Interactivity and the disabled look are always set together, so a button never looks enabled
	 * while ignoring input or the reverse.
	 */
	private void enableButtons(boolean enable) {
		for (Widget button : mainView.buttons()) {
			button.setInteractive(enable);
			button.setDisabled(!enable);
		}
	}

	/**
	 * Creates callback for deal function.
	 */
	public Callback<List<ImageCard>> dealCallback(final Runnable playNextHandHandler, final Callback<Object> callback) {
		return new Callback<List<ImageCard>>() {
			@Override
			public void onSuccess(List<ImageCard> cards) {
				// The caller's callback is told about success before any card animation is built.
				callback.onSuccess(null);
				List<Animation.Sequence> cardAnimations = new ArrayList<>();
				int cardIndex = 0;
				IPoint2D startPoint = Point2D.ZERO;
				// Cards are dealt in two rounds, and cardIndex consumes the list in order. Each
				// round gives one card to every player with a main bet and then one to the dealer.
				// With two betting players the order is P1, P2, dealer, P1, P2, dealer, using six
				// cards. The last argument is true for every player card but only for the dealer's
				// first card.
				for (int i = 0; i < 2; i++) {
					for (Player player : engine.getPlayers()) {
						//setting of flags for every player
						player.getMainHand().getScore().setSplit(false);
						player.getSplitHand().getScore().setSplit(false);
						if (!player.getMainBetArea().isEmpty()) {
							cardAnimations.add(animator.prepareCardAnimation(
									cards.get(cardIndex++), player.getMainHand(), startPoint, i, true));
						}
					}
					cardAnimations.add(animator.prepareCardAnimation(
							cards.get(cardIndex++), engine.getDealer().getHand(), startPoint, i, i == 0));
				}
				// The collected sequences are handed to animateCards as one iterator together with
				// playNextHandHandler.
				animator.animateCards(cardAnimations.iterator(), playNextHandHandler);
			}
			@Override
			public void onFailure(Throwable cause) {
				callback.onFailure(cause);
			}
		};
	}
}
