/*
 * Lays out one blackjack hand's cards in a child pane and keeps a child Score in step with the
 * face-up ones. setup must run first, as it looks up the "cards" pane and the "score" child that
 * the other methods use. Card offsets step right by a fraction of the first card's width. When a
 * per-line limit is configured, the cards past it form a second row, lowered by a fraction of the
 * card's height and centred under the first row.
 */
package com.bralevo.ngm.games.mobbj.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class Hand extends AnchorPanel {

    private static final String SCORE_CONTAINER = "score";
    private static final String CARDS_CONTAINER = "cards";

    private Pane cardsContainer;
    private Score score;

    private MHBJConfiguration config = (MHBJConfiguration) GameContext.config();
    private List<HandlerRegistration> handlers = new ArrayList<>();

    private List<ImageCard> cards = new ArrayList<>();

    public Hand() {
        // The handler removes every registration in the list, its own included, so it acts on the
        // first reset only; it leaves the cards and score untouched.
        handlers.add(
                Events.getEventBus().addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
                    @Override
                    public void handle(GameResetEvent event) {
                        for (HandlerRegistration registration : handlers) {
                            registration.removeHandler();
                        }
                        handlers.clear();
                    }
                }));
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        cardsContainer = (Pane) lookup(CARDS_CONTAINER);
        score = (Score) lookup(SCORE_CONTAINER);
    }

    public List<ImageCard> getCards() {
        return cards;
    }

    public IPoint2D getNextCardPosition() {
        return getCardPosition(cards.size());
    }

    public IPoint2D getCardPosition(int index) {
        return cardsContainer.localToScene(getCardOffset(index));
    }

    /**
     * With no cards every index maps to the origin. Width 100 and offset x 0.3 give x 60 for index
     * 2. y is one fixed step for any index at or past the limit, and a limit of 0 keeps every card
     * on one row.
     */
    private IPoint2D getCardOffset(int index) {
        float cardOffsetX = 0;
        float cardOffsetY = 0;
        int cardsInLine = config.getCardsInLine();
        if(cards.size() > 0) {
            cardOffsetX = cards.get(0).width() * config.getCardsOffset().x();
            if(cardsInLine != 0 && index >= cardsInLine) {
                cardOffsetY = cards.get(0).height() * config.getCardsOffset().y();
            }
        }
        return new Point2D(index * cardOffsetX, cardOffsetY);
    }

    /**
     * Only open cards reach the score.
     */
    public void addCard(ImageCard card) {
        cards.add(card);
        updateLayout();
        if (card.isOpen()) {
            score.add(card.getRank());
            score.updateScoreLabel();
            score.setVisible(true);
        }
    }

    /**
     * The aspect ratio covers the first row only: limit 5, seven 100 by 140 cards and offset x 0.3
     * give width 4 × 30 + 100 = 220 and height 140, since index 4 is below the limit.
     */
    public void updateLayout() {
        if (!cards.isEmpty()) {
            int cardsInLine = config.getCardsInLine();
            int cardsCount = cards.size();
            if(cardsInLine != 0 && cardsCount >= cardsInLine) {
                cardsCount = cardsInLine;
            }
            ImageCard firstCard = cards.get(0);
            float height = getCardOffset(cardsCount - 1).y() + firstCard.height();
            float width = getCardOffset(cardsCount - 1).x() + firstCard.width();

            cardsContainer.setAspectRatio(width/height);

            // For that case index 1 gives a second-row width of 130, so its two cards sit at (220
            // - 130) / 2 = 45 and 75. The value is unused when the limit is 0.
            int secondLineLastIndex = cards.size()  - (cardsInLine + 1);
            float secondLineWidth = getCardOffset(secondLineLastIndex).x() + firstCard.width();

            for (int i = 0; i < cards.size(); i++) {
                ImageCard card = cards.get(i);
                card.setVisible(true);
                IPoint2D position = getCardOffset(i);
                float offsetX = position.x();
                // cards past the first line are centred in the second line
                if(cardsInLine != 0 && i > cardsInLine - 1) {
                    int indexInLine = i - cardsInLine;
                    offsetX = (width-secondLineWidth)/2 + getCardOffset(indexInLine).x();
                }
                card.transform().setTranslation(offsetX, position.y());
            }

            cardsContainer.removeChildren();
            cardsContainer.addChildren(cards);
        }
    }

    /**
     * Returns null on an empty hand; layout and score label are not refreshed here.
     */
    public ImageCard removeLastCard() {
        ImageCard last = null;
        if (!cards.isEmpty()) {
            last = cards.remove(cards.size() - 1);
            if (last.isOpen()) {
                score.remove(last.getRank());
            }
        }
        return last;
    }

    /**
     * Needs at least one card: the aspect ratio is reset from the first card before the list is
     * emptied.
     */
    public void clear() {
        cardsContainer.removeChildren();
        cardsContainer.setAspectRatio(cards.get(0).width()/cards.get(0).height());
        cards.clear();

        score.reset();
    }

    public Score getScore() {
        return score;
    }

    /**
     * Deactivating keeps a BLACKJACK or CHARLIE result shown; any other result falls back to
     * DEFAULT.
     */
    public void setActive(boolean active) {
        if (active) {
            if (score.isBlackjack()) {
                score.setResult(Score.Result.BLACKJACK);
            } else {
                score.setResult(Score.Result.ACTIVE);
            }
        } else if (score.getResult() != Score.Result.BLACKJACK
                && score.getResult() != Score.Result.CHARLIE) {
            score.setResult(Score.Result.DEFAULT);
        }
    }

    /**
     * Needs at least one card. The score is rebuilt from the removed card, which in a splittable
     * pair scores the same as the card kept. The split flag stops a later two-card 21 from
     * counting as blackjack.
     */
    public ImageCard split() {
        ImageCard last = removeLastCard();
        score.reset();
        score.setSplit(true);
        score.add(last.getRank());
        score.setResult(Score.Result.DEFAULT);
        return last;
    }

}
