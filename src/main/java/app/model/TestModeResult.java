/*
 * Holds one answered question: the question text, the user's answer and the correct answer.
 * isCorrect compares the two answers exactly.
 */
package app.model;

import lombok.Getter;

import java.io.Serializable;

/**
 * Lombok generates a public getter for each of the three fields. With no setters, the fields keep
 * their constructor values.
 */
@Getter
public class TestModeResult implements Serializable {
	private String question;
	private String userAnswer;
	private String correctAnswer;

	public TestModeResult(String question, String userAnswer, String correctAnswer) {
		super();
		this.question = question;
		this.userAnswer = userAnswer;
		this.correctAnswer = correctAnswer;
	}

	/**
	 * Compares exact string content; a null userAnswer or correctAnswer throws NullPointerException.
	 */
	public boolean isCorrect() {
		return userAnswer.compareTo(correctAnswer) == 0;
	}
}
