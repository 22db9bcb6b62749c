/*
 * Holds a question with its id, label, organization id, topic and list of answers; each answer
 * carries its own id, text, label and score. The answer list is kept as given and exposed through
 * a read-only view, so changes made through the caller's original list still appear.
 */
package com.pridevia.veldevio.model;

import java.util.Collections;
import java.util.List;

/**
 * This class holds data regarding a question and its answers.
 */
public class LiveAppQuestion {

    /**
     * Key name constants; nothing in this class reads them, and Answer has no constants of its
     * own.
     */
    public static final String ID_KEY = "id";
    public static final String QUESTION_KEY = "question";
    public static final String LABEL_KEY = "label";
    public static final String ORGANIZATIONID_KEY = "organizationId";
    public static final String TOPIC_KEY = "topic";
    public static final String ANSWERS_KEY = "answers";
    public static final String ANSWER_KEY = "answer";
    public static final String SCORE_KEY = "score";

    private final long id;

    private final String question;

    private final String label;

    private final long organizationId;

    private final String topic;

    private final List<Answer> answers;

    /**
     * Does no copy or null check on answers; a null list makes getAnswers throw
     * NullPointerException.
     */
    public LiveAppQuestion(long id, String question, String label, long organizationId,
                           String topic, List<Answer> answers) {
        this.id = id;
        this.question = question;
        this.label = label;
        this.organizationId = organizationId;
        this.topic = topic;
        this.answers = answers;
    }

    //region Public Methods

    public long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getLabel() {
        return label;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public String getTopic() {
        return topic;
    }

    public List<Answer> getAnswers() {
        return Collections.unmodifiableList(answers);
    }

    //endregion

    public static class Answer {

        private final long id;

        private final String answer;

        private final String label;

        /**
         * The score is a double set once, and no range is enforced here.
         */
        private final double score;

        /**
         * Every field is final and set only here, so an Answer never changes after construction.
         */
        public Answer(long id, String answer, String label, double score) {
            this.id = id;
            this.answer = answer;
            this.label = label;
            this.score = score;
        }

        //region Public Methods

        public long getId() {
            return id;
        }

        public String getAnswer() {
            return answer;
        }

        public String getLabel() {
            return label;
        }

        public double getScore() {
            return score;
        }

        //endregion
    }
}
